/*
 * Lets the user pick an integer on a horizontal ruler within a range, under a title and a unit,
 * and passes the pick to a listener when submit is tapped. Each setter stores its value in a field
 * and pushes it to the view only if the view is already bound. onCreate then replays all stored
 * fields, so setters called before show still take effect. Scroll events keep currScale current,
 * submit reports it, and cancel only closes. A button, shown only on request, opens DuizhaoDialog.
 */
package com.teltalia.caipu.main.dialog;

import android.os.Bundle;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.lichfaker.scaleview.BaseScaleView;
import com.lichfaker.scaleview.HorizontalScaleScrollView;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

public class SelectScaleDialog extends BaseDialog{

    public interface OnSelectScaleListener {
        void onSelectScale(int value);
    }
    /**
     * Optional listener; while it is null, submit just closes the dialog.
     */
    OnSelectScaleListener onSelectScaleListener;
    public void setOnSelectScaleListener(OnSelectScaleListener l) {
        this.onSelectScaleListener = l;
    }
    /**
     * Last value reported by the scale; the start value until a scroll event arrives.
     */
    int currScale = 0;
    /**
     * These defaults apply unless a setter runs first: range 100 to 230, starting at 175, unit
     * "cm".
     */
    int mMin = 100;
    int mMax = 230;
    int mDefault = 175;
    String mDanwei = "cm";
    String mTitle = "身高";
    boolean isBtnShow  = false;

    @MQBindElement(R.id.rl_back)
    ProElement rl_back;

    @MQBindElement(R.id.tv_cancel)
    ProElement tv_cancel;

    @MQBindElement(R.id.tv_submit)
    ProElement tv_submit;

    @MQBindElement(R.id.tv_title)
    ProElement tv_title;

    @MQBindElement(R.id.hs_main)
    ProElement hs_main;

    @MQBindElement(R.id.tv_value)
    ProElement tv_value;

    @MQBindElement(R.id.tv_danwei)
    ProElement tv_danwei;

    @MQBindElement(R.id.ll_duizhao)
    ProElement ll_duizhao;

    public SelectScaleDialog(MQManager $) {
        super($, R.style.CommonDialog);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_submit.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement self) {
                if (onSelectScaleListener != null) {
                    onSelectScaleListener.onSelectScale(currScale);
                }
                dismiss();
            }
        });

        tv_cancel.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement self) {
                dismiss();
            }
        });

        ll_duizhao.click(self -> {
            DuizhaoDialog duizhaoDialog = new DuizhaoDialog($);
            duizhaoDialog.show();
        });

        // Replays values stored while the views were still null. setDefault comes after the range
        // is set so that the start value lands inside it.
        setDanwei(mDanwei);
        setMax(mMax);
        setMin(mMin);
        setTitle(mTitle);
        setShow(isBtnShow);
        setDefault(mDefault);
        currScale = mDefault;
        // The label is written here because scroll events update it only while the ruler is
        // moving.
        tv_value.text("" + mDefault);

        // Every scroll event updates currScale and, while scrolling, the shown number; once the
        // ruler has settled it stays on that value.
        hs_main.toView(HorizontalScaleScrollView.class).setOnScrollListener(new BaseScaleView.OnScrollListener() {
            @Override
            public void onScaleScroll(int i, boolean isEnd) {
                currScale = i;
                if (isEnd) {
                    // A settled value also becomes mDefault and is set again as the ruler's
                    // current scale.
                    setDefault(i);
                } else {
                    tv_value.text(""+i);
                }
            }
        });
    }

    /**
     * Moves only the ruler and mDefault. currScale is not changed here: onCreate seeds it, and
     * scroll events update it afterwards.
     */
    public void setDefault(int value){
        mDefault = value;
        if(hs_main !=null)
        hs_main.toView(HorizontalScaleScrollView.class).setCurScale(mDefault);
    }

    /**
     * Like setDanwei, setMax and setMin, this stores the value first, so onCreate can apply it if
     * the view is not bound yet.
     */
    public void setTitle(String t){
        mTitle = t;
        if(tv_title != null)
            tv_title.text(mTitle);
    }

    public void setDanwei(String t){
        mDanwei = t;
        if(tv_danwei != null)
            tv_danwei.text(mDanwei);
    }

    public void setMax(int t){
        mMax = t;
        if(hs_main !=null)
            hs_main.toView(HorizontalScaleScrollView.class).setMaxScale(mMax);
    }

    public void setMin(int t){
        mMin = t;
        if(hs_main !=null)
            hs_main.toView(HorizontalScaleScrollView.class).setMinScale(mMin);
    }

    /**
     * The button is hidden unless setShow(true) is called.
     */
    public void setShow(boolean show){
        isBtnShow = show;
        // VISIBLE or GONE; with ll_duizhao unbound, the flag alone is kept until onCreate calls
        // this again.
        if(isBtnShow){
            if(ll_duizhao!=null) ll_duizhao.visible(View.VISIBLE);
        }else{
            if(ll_duizhao!=null) ll_duizhao.visible(View.GONE);
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.dialog_select_scale;
    }
}
