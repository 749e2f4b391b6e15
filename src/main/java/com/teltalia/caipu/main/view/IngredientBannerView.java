package com.teltalia.caipu.main.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.model.response.CookBookModel;

import m.query.annotation.MQBindElement;
import m.query.widget.base.MQLinearLayout;

/**
 * The Class IngredientBannerView.
 */
public class IngredientBannerView extends MQLinearLayout {

    /**
     * The m model.
     */
    CookBookModel.IngredientsModel mModel;
    /**
     * The tv baike.
     */
    @MQBindElement(R.id.tv_baike)
    ProElement tvBaike;
    /**
     * The tv name.
     */
    @MQBindElement(R.id.tv_name)
    ProElement tvName;
    /**
     * The tv desp.
     */
    @MQBindElement(R.id.tv_desp)
    ProElement tvDesp;

    /**
     * Instantiates a new ingredient banner view.
     *
     * @param context the context
     */
    public IngredientBannerView(Context context) {
        super(context);
    }

    /**
     * Instantiates a new ingredient banner view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public IngredientBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new ingredient banner view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public IngredientBannerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onInit() {
        // Reads the font file from assets on every init; createFromAsset throws if
        // font/iconfont.ttf is absent. tvBaike must already be bound here.
        Typeface typeface = Typeface.createFromAsset($.getContext().getAssets(), "font/iconfont.ttf");
        tvBaike.toTextView().setTypeface(typeface);
    }

    /**
     * Sets the model.
     *
     * @param model the new model
     */
    public void setModel(CookBookModel.IngredientsModel model) {
        mModel = model;
        // A null model is still stored, but the previous name and description stay on screen.
        if (null != mModel) {
            tvDesp.text(mModel.getDescription());
            // Wraps the name in full-width brackets, e.g. "Salt" becomes "【Salt】"; a null name
            // shows as "【null】".
            tvName.text("【" + mModel.getText() + "】");
        }
    }

    @Override
    public int onLayout() {
        // This layout must hold tv_baike, tv_name and tv_desp for the binder to find them.
        return R.layout.view_ingredient_banner;
    }
}
