/*
 * Copies each view of the search screen, looked up by resource id, into the matching field of a
 * SearchActivity, and later clears those same fields. bind must run before the activity touches
 * any of these fields, and unBind leaves every one of them null again. Both methods cover the same
 * sixteen fields in the same order.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * T is bounded by SearchActivity so one binder also serves subclasses. The fields it writes are
 * package-private, so this class has to stay in the activity's package.
 */
public class SearchActivity$MQBinder<T extends SearchActivity>
        implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager mqManager, MQBinderManager.MQBinderSource binderSource, Object viewContainer, T activity) {

        // Each result is cast to ProElement, so a lookup that yields any other type fails here
        // with a ClassCastException rather than later.
        activity.llHistoryKeyBox = (ProElement) binderSource.findView(mqManager, viewContainer, R.id.ll_history_key_box);
        activity.wlHistorySearchKey = (ProElement) binderSource.findView(mqManager, viewContainer, R.id.wl_history_search_key);
        activity.ivClearHistorySearchKey = (ProElement) binderSource.findView(mqManager, viewContainer, R.id.iv_clear_history_search_key);
        activity.wlHotSearchKey = (ProElement) binderSource.findView(mqManager, viewContainer, R.id.wl_hot_search_key);
        activity.llBox = (ProElement) binderSource.findView(mqManager, viewContainer, R.id.ll_box);
        activity.ivClose = (ProElement) binderSource.findView(mqManager, viewContainer, R.id.iv_close);
        activity.etKeyword = (ProElement) binderSource.findView(mqManager, viewContainer, R.id.et_keyword);
        activity.tvKeyword = (ProElement) binderSource.findView(mqManager, viewContainer, R.id.tv_keyword);
        activity.rlSearchBpx = (ProElement) binderSource.findView(mqManager, viewContainer, R.id.rl_search_bpx);
        activity.rvSearchCookbook = (ProElement) binderSource.findView(mqManager, viewContainer, R.id.rv_search_cookbook);
        activity.llSearchCookbookBox = (ProElement) binderSource.findView(mqManager, viewContainer, R.id.ll_search_cookbook_box);
        activity.ivSearch = (ProElement) binderSource.findView(mqManager, viewContainer, R.id.iv_search);
        activity.rlSearchCookbook = (ProElement) binderSource.findView(mqManager, viewContainer, R.id.rl_search_cookbook);
        activity.svMain = (ProElement) binderSource.findView(mqManager, viewContainer, R.id.sv_main);
        activity.llHotKeyBox = (ProElement) binderSource.findView(mqManager, viewContainer, R.id.ll_hot_key_box);
        activity.rvSearchKeyResult = (ProElement) binderSource.findView(mqManager, viewContainer, R.id.rv_search_key_result);
    }

    @Override
    public void unBind(T activity) {

        // After this point any use of these fields in the activity throws a NullPointerException.
        activity.llHistoryKeyBox = null;
        activity.wlHistorySearchKey = null;
        activity.ivClearHistorySearchKey = null;
        activity.wlHotSearchKey = null;
        activity.llBox = null;
        activity.ivClose = null;
        activity.etKeyword = null;
        activity.tvKeyword = null;
        activity.rlSearchBpx = null;
        activity.rvSearchCookbook = null;
        activity.llSearchCookbookBox = null;
        activity.ivSearch = null;
        activity.rlSearchCookbook = null;
        activity.svMain = null;
        activity.llHotKeyBox = null;
        activity.rvSearchKeyResult = null;
    }

}
