/*
 * Wires the rv_topic_list view into TopicListFragment's rvTopicList field on bind and nulls it on
 * unBind. After unBind, getScrollableView takes its ScrollView fallback.
 */
package com.teltalia.caipu.main.fragment;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class TopicListFragment$MQBinder<T extends TopicListFragment> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object id, T resolver) {
        T t = resolver;
        t.rvTopicList = (ProElement) source.findView(manager, id, R.id.rv_topic_list);
    }

    @Override
    public void unBind(T resolver) {
        T t = resolver;
        t.rvTopicList = null;
    }
}
