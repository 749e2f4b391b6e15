/*
 * Base for the app's dialogs. A subclass supplies a layout id through onLayout, and onCreate sets
 * that layout as content before binding annotated view fields through $.binder.
 */
package com.teltalia.caipu.main.dialog;

import android.content.Context;
import android.os.Bundle;

import m.query.dialog.MQDialog;
import m.query.main.MQManager;

public abstract class BaseDialog extends MQDialog {
    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public BaseDialog(MQManager $, int theme) {
        super($, theme);
    }

    public BaseDialog(MQManager $) {
        super($);
    }

    protected abstract int onLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning 0 skips both the content view and binding, so such a subclass must set its own
        // view and fields.
        int layout = onLayout();
        if(layout != 0){
            setContentView(layout);
            $.binder(this);
        }
    }
}
