package com.teltalia.caipu.manager.main.interfaces;

import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;

import java.util.List;

/**
 * The history keyword calls run synchronously. search, the suggestion calls and the hot keyword
 * calls answer through the listener.
 */
public interface ISearchManager {

    void search(String keyword,int page,int pageSize,final AsyncManagerListener asyncManagerListener);

    /**
     * 获取当前保存的历史搜索关键字
     * @return
     */
    List<String> getHistorySearchKey();

    /**
     * 新增一条搜索历史
     * @param keyword
     */
    void  addHistorySearchKey(String keyword);

    /**
     * 清空搜索记录
     */
    void clearHistorySearchKey();

    /**
     * 获取搜索联想词
     * @param keyword
     * @param asyncManagerListener
     */
    void  searchKeywords(String keyword,final AsyncManagerListener asyncManagerListener);


    void hotKeywords(final AsyncManagerListener asyncManagerListener);

    /**
     * 搜索食疗
     * @param keyword
     * @param type
     * @param page
     * @param pageSize
     * @param asyncManagerListener
     */
    void searchYinshi(String keyword, int type,int page,int pageSize, final AsyncManagerListener asyncManagerListener);

    void hotYinshi(int hotType,final AsyncManagerListener asyncManagerListener);

}
