/*
 * Fills the six view fields of a RegisterActivity by looking up each layout id through the binder
 * source, and clears them again in unBind. Until bind has run, or after unBind, any code touching
 * those fields reads null.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class RegisterActivity$MQBinder<T extends RegisterActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object key, T object) {
        object.btnRegister = (ProElement) source.findView(manager, key, R.id.btn_register);

        object.etUsername = (ProElement) source.findView(manager, key, R.id.et_username);

        object.etNickname = (ProElement) source.findView(manager, key, R.id.et_nickname);

        object.etPassword = (ProElement) source.findView(manager, key, R.id.et_password);

        object.etRepassword = (ProElement) source.findView(manager, key, R.id.et_repassword);

        object.rule = (ProElement) source.findView(manager, key, R.id.rule);
    }

    @Override
    public void unBind(T object) {
        // Releasing the references lets the views be collected along with the activity after
        // unbinding.
        object.btnRegister = null;
        object.etUsername = null;
        object.etNickname = null;
        object.etPassword = null;
        object.etRepassword = null;
        object.rule = null;
    }
}
