/*
 * Shows the renqun entries from DataSourceManager as tappable rows, highlights the one stored for
 * the current user, and saves each tap straight away through UserBaseInfoManager. onCreate builds
 * one row per map entry and stores the entry's integer key as the row's tag. setSelect then walks
 * the rows by that tag, greys them all and whitens the match. Both buttons only dismiss, because
 * the choice is already saved on each tap.
 */
package com.teltalia.caipu.main.dialog;

import android.os.Bundle;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.manager.common.DataSourceManager;
import com.teltalia.caipu.manager.common.UserBaseInfoManager;

import java.util.Map;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

public class SelectRenqunDialog extends BaseDialog{

    @MQBindElement(R.id.tv_cancel)
    ProElement tv_cancel;

    @MQBindElement(R.id.tv_submit)
    ProElement tv_submit;

    @MQBindElement(R.id.ll_tag_box)
    ProElement ll_tag_box;



    public SelectRenqunDialog(MQManager $) {
        super($, R.style.CommonDialog);
    }

    /**
     * mDef keeps the value last passed to setDefault. mCurrentSelecttId changes only when
     * setSelect finds a row with that key.
     */
    int mDef=0;
    int mCurrentSelecttId;

    Map<Integer,String> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_submit.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement self) {
                dismiss();
            }
        });

        tv_cancel.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement self) {
                dismiss();
            }
        });


        // Must run before the loop, because datas stays null until it is loaded here.
        initDatas();



        // Clears any earlier rows so that a rebuild does not add a second set.
        ll_tag_box.removeAllChild();
        // Rows appear in the key order of the Map that DataSourceManager returns.
        for (final Integer integer : datas.keySet()) {
            final String des = datas.get(integer);
            final MQElement valueE = $.layoutInflateResId(R.layout.view_renqun_item);
            valueE.find(R.id.tv_title).text(des);
            valueE.tag(integer);
            // Each row starts grey with its title disabled, the same look setSelect gives an
            // unselected row.
            valueE.find(R.id.tv_title).textColor($.util().color().parse("#888"));
            valueE.find(R.id.tv_title).enable(false);
            valueE.click(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement self) {
                    // Reads the key back from the row's tag, which holds the same Integer as the
                    // loop variable.
                    int renqun = (int)valueE.tag();
                    setSelect(renqun);
                    //人群
                    UserBaseInfoManager.instance($).saveRenqun(renqun);
                }
            });
            ll_tag_box.add(valueE);
        }

        // Applies the stored value only after the rows exist, because setSelect can only match
        // children that are already in ll_tag_box.
        setDefault(UserBaseInfoManager.instance($).getCurrent().getRenqun());
    }


    public void setDefault(int def){
        mDef = def;
        setSelect(mDef);
    }

    /**
     * Example with keys 1, 2 and 3 and id 2: all three titles turn grey and disabled, then row 2
     * turns white and enabled, and mCurrentSelecttId becomes 2. With an id that has no row, every
     * row stays grey and mCurrentSelecttId keeps its old value.
     */
    public void setSelect(int id){

        // Before binding or after unbinding, the call does nothing; setDefault has still stored
        // mDef.
        if (ll_tag_box == null){
            return;
        }

        int count = ll_tag_box.childCount();
        for (int i = 0; i < count; i++) {
            MQElement childE = ll_tag_box.childAt(i);
            // The cast relies on every child's tag being the Integer set in onCreate.
            int curId = (int) childE.tag();
            childE.find(R.id.tv_title).enable(false);
            childE.find(R.id.tv_title).textColor($.util().color().parse("#888"));
            if (curId == id){
                mCurrentSelecttId = id;
                childE.find(R.id.tv_title).textColor($.util().color().parse("#fff"));
                childE.find(R.id.tv_title).enable(true);
            }
        }
    }

    void initDatas() {
        datas = DataSourceManager.instance($).getRenqun();
    }

    @Override
    protected int onLayout() {
        return R.layout.dialog_select_renqun;
    }
}
