/*
 * Binds the activity's tlMain field to the view found by id tl_main in bind, and sets it back to
 * null in unBind so the activity no longer holds the view.
 */
package com.teltalia.community.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class MyPostActivity$MQBinder<T extends MyPostActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager mq, MQBinderManager.MQBinderSource source, Object object, T t) {
        t.tlMain = (ProElement) source.findView(mq, object, R.id.tl_main);

    }


    @Override
    public void unBind(T t) {
        t.tlMain = null;
    }
}
