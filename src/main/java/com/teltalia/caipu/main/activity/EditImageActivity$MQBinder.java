/*
 * Binds the four ProElement fields of an EditImageActivity to the views with matching ids, and
 * clears them again. bind assigns all four through the MQBinderSource lookup and unBind nulls the
 * same four, so both lists must match the annotated fields.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class EditImageActivity$MQBinder<T extends EditImageActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object target, T activity) {
        activity.banner = source.findView(manager, target, R.id.banner);
        activity.rlActionShowMark = source.findView(manager, target, R.id.rl_action_show_mark);
        activity.bottomGallery = source.findView(manager, target, R.id.bottom_gallery);
        activity.rlEditMainBox = source.findView(manager, target, R.id.rl_edit_main_box);
    }

    @Override
    public void unBind(T activity) {
        activity.banner = null;
        activity.rlActionShowMark = null;
        activity.bottomGallery = null;
        activity.rlEditMainBox = null;
    }
}
