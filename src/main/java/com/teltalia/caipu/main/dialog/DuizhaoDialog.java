/*
 * Shows a fixed layout with a single back element that dismisses the dialog; BaseDialog's onCreate
 * inflates and binds the layout before the click handler is attached.
 */
package com.teltalia.caipu.main.dialog;

import android.os.Bundle;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;

public class DuizhaoDialog extends BaseDialog {

    @MQBindElement(R.id.ll_back)
    ProElement ll_back;

    public DuizhaoDialog(MQManager $) {
        super($, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ll_back.click(ele -> dismiss());
    }

    @Override
    protected int onLayout() {
        return R.layout.dialog_duizhao;
    }
}
