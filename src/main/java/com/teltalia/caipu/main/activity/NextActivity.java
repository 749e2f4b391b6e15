/*
 * Shows one URL, taken from the intent, in a web layout with pull refresh and the progress bar
 * turned off. The page stays hidden behind a loading indicator until onPageFinished, which either
 * reveals it or shows the failure panel with a refresh button. Links that pass the util's URL
 * check open in a new instance of this activity instead of loading in place.
 */
package com.teltalia.caipu.main.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.andview.refreshview.XRefreshView;
import com.teltalia.caipu.R;
import com.teltalia.caipu.manager.app.impls.JavaScriptManager;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.widget.web.MQWebLayout;

public class NextActivity extends BaseMainActivity {

    @MQBindElement(R.id.ll_network_fail)
    MQElement llNetworkFail;
    @MQBindElement(R.id.wl_main)
    MQElement wlMain;
    @MQBindElement(R.id.btn_refresh)
    MQElement btnRefresh;
    /**
     * Starts true and is set false only by a main-frame error. Nothing here sets it back, so a
     * failed screen recovers by opening a new instance.
     */
    boolean mIsLoadSuccess = true;

    @Override
    protected int onLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onInit() {
        wlMain.webResponsive();
        wlMain.refreshEnable(false);
        wlMain.toView(XRefreshView.class).enablePullUpWhenLoadCompleted(false);
        wlMain.toView(XRefreshView.class).setEnableScrollPullDown(false);
        wlMain.toView(XRefreshView.class).setEnableScrollPullUp(false);
        wlMain.toView(MQWebLayout.class).getProgress().visible(View.GONE);
        wlMain.webAllowOpenUrlInApp();
        wlMain.webLoadUrl(getUrl());
        wlMain.webJSInterface(new JavaScriptManager($), "JM");
        // Both the page and the failure panel start hidden, so neither shows before the first load
        // finishes.
        wlMain.visible(View.GONE);
        llNetworkFail.visible(View.GONE);
        openLoading();
        wlMain.webViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (mIsLoadSuccess) {
                    onTongji(url);
                    removeWebHtml(view);
                    wlMain.visible(View.GONE);
                    wlMain.visible(View.VISIBLE);
                } else {
                    // The refresh button starts a new NextActivity with the same URL and finishes
                    // this one.
                    btnRefresh.click(new MQElement.MQOnClickListener() {
                        @Override
                        public void onClick(final MQElement element) {
                            //重新加载当前路径
                            open(NextActivity.this, getUrl());
                            finish();
                        }
                    });
                    wlMain.visible(View.GONE);
                    llNetworkFail.visible(View.VISIBLE);
                    $.toast("加载失败");
                }
                closeLoading();
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops this WebView from loading the URL, since a new screen shows
                // it; URLs the check rejects return false and load here.
                if ($.util().url().vaild(url)) {
                    open(NextActivity.this, url);
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors for subresources such as images leave the flag alone, so only a failed
                // main page shows the failure panel.
                if (request.isForMainFrame()) {
                    mIsLoadSuccess = false;
                }
            }
        });

        wlMain.webChromeClient(new WebChromeClient() {
            @Override
            public void getVisitedHistory(ValueCallback<String[]> callback) {
                super.getVisitedHistory(callback);
            }
        });
    }

    void onTongji(String url) {
        url.toLowerCase();
    }


    /**
     * Null when the intent has no url extra.
     */
    public String getUrl() {
        return getIntent().getStringExtra("url");
    }

    /**
     * Pairs with getUrl: the URL travels in the url extra.
     */
    public static void open(BaseActivity $, String url) {
        Intent intent = new Intent();
        intent.setClass($, NextActivity.class);
        intent.putExtra("url", url);
        $.startActivityAnimate(intent);
    }
}
