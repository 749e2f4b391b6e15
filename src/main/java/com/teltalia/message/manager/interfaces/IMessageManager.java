package com.teltalia.message.manager.interfaces;

import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;

/**
 * Message centre of the logged-in user; every call reports through the listener.
 */
public interface IMessageManager {

    /**
     * 消息列表
     *
     * @param page     第几页
     * @param pageSize 每页数量
     * @param listener 成功时结果为 List&lt;MessageCenterModel&gt;
     */
    void get(int page, int pageSize, AsyncManagerListener listener);

    /**
     * 设置已读
     *
     * @param id 消息id
     */
    void setRead(int id, AsyncManagerListener listener);

    /**
     * 删除消息
     *
     * @param id 消息id
     */
    void delete(int id, AsyncManagerListener listener);

    /**
     * 未读消息数，成功时结果为 Integer
     */
    void notReadCount(AsyncManagerListener listener);
}
