/*
 * Binds and releases the sixteen ProElement fields of TabHomeMyFragment. bind looks up each view
 * id through source.findView and casts the result to ProElement, which depends on MainApplication
 * registering ProElement as the binder element class. unBind sets the same sixteen fields back to
 * null.
 */
package com.teltalia.caipu.main.fragment;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class TabHomeMyFragment$MQBinder<T extends TabHomeMyFragment> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object id, T resolver) {
        // Each assignment writes a package-private field of the fragment, which is why this binder
        // sits in the fragment's package.
        T t = resolver;
        t.ll_user = (ProElement) source.findView(manager, id, R.id.ll_user);
        t.iv_avatar = (ProElement) source.findView(manager, id, R.id.iv_avatar);
        t.tv_nickname = (ProElement) source.findView(manager, id, R.id.tv_nickname);
        t.tv_message = (ProElement) source.findView(manager, id, R.id.tv_message);
        t.tv_my_cookbook = (ProElement) source.findView(manager, id, R.id.tv_my_cookbook);
        t.tv_cookbook_car = (ProElement) source.findView(manager, id, R.id.tv_cookbook_car);
        t.tv_my_post = (ProElement) source.findView(manager, id, R.id.tv_my_post);
        t.tv_task = (ProElement) source.findView(manager, id, R.id.tv_task);
        t.tv_level = (ProElement) source.findView(manager, id, R.id.tv_level);
        t.tv_health = (ProElement) source.findView(manager, id, R.id.tv_health);
        t.tv_feedback = (ProElement) source.findView(manager, id, R.id.tv_feedback);
        t.tv_about = (ProElement) source.findView(manager, id, R.id.tv_about);
        t.tv_share = (ProElement) source.findView(manager, id, R.id.tv_share);
        t.tv_logout = (ProElement) source.findView(manager, id, R.id.tv_logout);
        t.tv_my_follows = (ProElement) source.findView(manager, id, R.id.tv_my_follows);
        t.tv_my_fans = (ProElement) source.findView(manager, id, R.id.tv_my_fans);
    }

    @Override
    public void unBind(T resolver) {
        // Drops the fragment's references to every bound view; any field added to bind must also
        // be cleared here.
        T t = resolver;
        t.ll_user = null;
        t.iv_avatar = null;
        t.tv_nickname = null;
        t.tv_message = null;
        t.tv_my_cookbook = null;
        t.tv_cookbook_car = null;
        t.tv_my_post = null;
        t.tv_task = null;
        t.tv_level = null;
        t.tv_health = null;
        t.tv_feedback = null;
        t.tv_about = null;
        t.tv_share = null;
        t.tv_logout = null;
        t.tv_my_follows = null;
        t.tv_my_fans = null;
    }
}
