/*
 * Builds a transparent layout whose web view loads the asset loading.html and shows it as a
 * loading indicator.
 */
package com.teltalia.caipu.main.view;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.teltalia.caipu.R;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;

public class CustomLoadingView extends RelativeLayout {
    MQElement $ = new MQElement(this);
    @MQBindElement(R.id.wvLoading)
    MQElement wvLoading;
    public CustomLoadingView(Context context) {
        super(context);
        $.layoutInflateResId(R.layout.view_custom_loading,$);

        // Binding must follow the inflate so wvLoading is found, and must come before any use of
        // wvLoading below.
        $.binder(this);
        $.toView(RelativeLayout.class).setBackgroundColor(Color.TRANSPARENT);
        wvLoading.webResponsive();
        wvLoading.webLoadHtml($.assetsFile("loading.html"));
        wvLoading.toView(WebView.class).setBackgroundColor(Color.TRANSPARENT);
        // Zero alpha on the web view's background lets the page show over whatever lies beneath.
        wvLoading.toView(WebView.class).getBackground().setAlpha(0);
    }
}
