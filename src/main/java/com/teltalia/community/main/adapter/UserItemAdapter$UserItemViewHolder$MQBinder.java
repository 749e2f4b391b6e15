/*
 * Fills the four ProElement fields of a UserItemViewHolder by looking up each view id through the
 * binder source, and sets the same four fields back to null in unBind.
 */
package com.teltalia.community.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class UserItemAdapter$UserItemViewHolder$MQBinder<T extends UserItemAdapter.UserItemViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource s, Object a, T t) {
        t.ll_action = (ProElement) s.findView($, a, R.id.ll_action);
        t.iv_avatar = (ProElement) s.findView($, a, R.id.iv_avatar);
        t.iv_nickname = (ProElement) s.findView($, a, R.id.iv_nickname);
        t.tv_guanzhu = (ProElement) s.findView($, a, R.id.tv_guanzhu);
    }

    /**
     * Clears exactly the fields bind set, so the two methods must stay in step.
     */
    @Override
    public void unBind(T t) {
        t.ll_action = null;
        t.iv_avatar = null;
        t.iv_nickname = null;
        t.tv_guanzhu = null;
    }

}
