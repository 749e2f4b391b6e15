package com.teltalia.caipu.main.view;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * M Query view binder.
 *
 * @param <T> View Type
 */
public class IngredientBannerView$MQBinder<T extends IngredientBannerView> implements MQBinderManager.MQBinder<T> {

    /**
     * bind view
     *
     * @param MQ          - MQuery Instance.
     * @param source      - MQBinder Source
     * @param object      -Target Object.
     * @param contentView -Target View in Object.
     */
    @Override
    public void bind(MQManager MQ, MQBinderManager.MQBinderSource source, Object object, T contentView) {
        // Each found view is cast to ProElement, so any other element type fails here with
        // ClassCastException. These fields are the ones onInit and setModel use.
        contentView.tvBaike = (ProElement)source.findView(MQ, object, R.id.tv_baike);
        contentView.tvName = (ProElement)source.findView(MQ, object, R.id.tv_name);
        contentView.tvDesp = (ProElement)source.findView(MQ, object, R.id.tv_desp);
    }

    /**
     * unbind view.
     *
     * @param contentView -Target View in Object.
     */
    @Override
    public void unBind(T contentView) {
        // After unbinding, calling setModel with a non-null model throws NullPointerException.
        contentView.tvBaike = null;
        contentView.tvName = null;
        contentView.tvDesp = null;
    }
}
