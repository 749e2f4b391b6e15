/*
 * Home screen that shows a web page inside a wrapped web layout. onInit turns off pull gestures,
 * exposes a JavaScriptManager to page scripts as JM, starts the load and installs a WebViewClient.
 * The client records main-frame errors in mIsLoadSuccess, and onPageFinished uses that flag to
 * show either the page or the failure panel; valid URLs followed from the page open in
 * NextActivity.
 */
package com.teltalia.caipu.main.activity;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltalia.caipu.R;
import com.teltalia.caipu.core.config.APIConfig;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.app.impls.JavaScriptManager;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;

public class MainActivity extends BaseMainActivity {

    @MQBindElement(R.id.wl_main)
    MQElement wlMain;
    @MQBindElement(R.id.ll_network_fail)
    MQElement llNetworkFail;
    @MQBindElement(R.id.btn_refresh)
    MQElement btnRefresh;

    /**
     * Starts true and only ever becomes false through a main-frame error; nothing here sets it
     * back, so recovery goes through restarting the activity.
     */
    boolean mIsLoadSuccess = true;

    @Override
    protected int onLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onInit() {

        setPressBackTwiceFinishApp(true);

        wlMain.webResponsive();
        wlMain.refreshEnable(false);
        wlMain.pullUpWhenLoadCompletedEnable(false);
        wlMain.scrollPullDownEnable(false);
        wlMain.scrollPullUpEnable(false);
        wlMain.webAllowOpenUrlInApp();
        wlMain.webHideProgress(true);

        wlMain.webJSInterface(new JavaScriptManager($), "JM");

        load();

        wlMain.webViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL that the URL util accepts opens in a new NextActivity instead of loading
                // here; returning false lets the WebView load the rest itself.
                if ($.util().url().vaild(url)) {
                    NextActivity.open(MainActivity.this, url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                if (mIsLoadSuccess) {
                    ManagerFactory.instance($).createTongjiManager().onOpenHome();
                    removeWebHtml(view);
                    wlMain.visible(View.VISIBLE);
                } else {
                    wlMain.visible(View.GONE);
                    llNetworkFail.visible(View.VISIBLE);
                    btnRefresh.click(new MQElement.MQOnClickListener() {
                        @Override
                        public void onClick(MQElement $this) {
                            // Refresh starts a new instance of this activity and finishes the old
                            // one, so the new instance begins with mIsLoadSuccess true again.
                            MainActivity.this.startActivityAnimate(MainActivity.class);
                            MainActivity.this.finish();
                        }
                    });
                    $.toast("加载失败");
                }

                closeLoading();

                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Only a failure of the main page counts; a failing sub-resource such as an image
                // leaves the flag untouched.
                if (webResourceRequest.isForMainFrame()) {
                    mIsLoadSuccess = false;
                }
            }
        });

    }

    void load() {
        // The web layout and the failure panel both stay hidden behind the loading overlay until
        // onPageFinished chooses which one to show.
        openLoading();
        wlMain.webLoadUrl(APIConfig.host("http://m.recipes.example/"));
        wlMain.visible(View.GONE);
        llNetworkFail.visible(View.GONE);
    }
}
