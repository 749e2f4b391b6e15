/*
 * Fills ShiliaoMoreActivity's two MQElement fields, the category list and the search bar, by
 * looking up their resource ids through the source and binderInfo passed to bind. unBind nulls
 * both fields, so the activity can use them only between those two calls.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ShiliaoMoreActivity$MQBinder<T extends ShiliaoMoreActivity>
        implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(
            MQManager mqManager,
            MQBinderManager.MQBinderSource source,
            Object binderInfo,
            T activity) {
        activity.shiliao_cate_list
                = source.findView(
                mqManager,
                binderInfo,
                R.id.shiliao_cate_list);
        activity.layout_search
                = source.findView(
                mqManager,
                binderInfo,
                R.id.layout_search);
    }

    @Override
    public void unBind(
            T obj) {
        obj.shiliao_cate_list
                = null;
        obj.layout_search
                = null;
    }

}
