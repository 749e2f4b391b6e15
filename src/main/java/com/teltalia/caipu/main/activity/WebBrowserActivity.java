/*
 * Hosts a web page inside an MQWebLayout, loaded from a URL or raw HTML given as intent extras.
 * Any URL that isAppPage rejects goes to the app manager's openUrl and never loads here. This
 * holds both for the start URL and for every valid link the page follows. Links loaded here go
 * through href, which records currentUrl and then sets pull and load-more from that URL's query
 * parameters. A JavaScriptManager is exposed to the page as "QM", and the back key walks the web
 * history before closing.
 */
package com.teltalia.caipu.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltalia.caipu.R;
import com.teltalia.caipu.core.common.TempFileHelper;
import com.teltalia.caipu.core.config.APIConfig;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.app.impls.JavaScriptManager;

import java.util.Map;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.widget.web.MQWebLayout;

public class WebBrowserActivity extends BaseMainActivity {

    @MQBindElement(R.id.wlMain)
    MQElement wlMain;
    JavaScriptManager javaScriptManager;

    /**
     * Empty until the first href. While it is empty, a refresh falls back to the start URL and
     * then to the HTML extra.
     */
    String currentUrl="";

    public MQElement getWebLayout() {
        return wlMain;
    }

    public static final String STRING_EXTRA_URL="STRING_EXTRA_URL";
    public static final String STRING_EXTRA_HTML="STRING_EXTRA_HTML";
    public static final String BOOLEAN_EXTRA_ENABLE_PULL="BOOLEAN_EXTRA_ENABLE_PULL";
    public static final String BOOLEAN_EXTRA_ENABLE_LOADMORE="BOOLEAN_EXTRA_ENABLE_LOADMORE";

    /**
     * 是否开启下拉刷新(默认开启)
     */
    boolean isEnablePull() {
        // Consulted only when no URL extra is given; URL pages take these settings from query
        // parameters instead.
        return getIntent().getBooleanExtra(BOOLEAN_EXTRA_ENABLE_PULL, true);
    }

    /**
     * 是否开启加载更多(默认开启)
     */
    boolean isEnableLoadMore() {
        return getIntent().getBooleanExtra(BOOLEAN_EXTRA_ENABLE_LOADMORE, true);
    }

    @Override
    protected void onInit() {

        //初始化WebLayout
        showNavBar();
        showNavBarLeftButton(R.mipmap.nav_icon_close, new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                finish();
            }
        });
        javaScriptManager = ManagerFactory.instance($).createJavaScriptManager();
        Intent intent = getIntent();
        final String url = intent.getStringExtra(STRING_EXTRA_URL);
        final String html = intent.getStringExtra(STRING_EXTRA_HTML);
        // A non-app start URL is opened outside this activity, and the activity closes before any
        // web setup runs.
        if ($.util().str().isNotBlank(url) && !isAppPage(url)) {
            ManagerFactory.instance($).createAppManager().openUrl(url);
            finish();
            return;
        }
        final MQWebLayout mqWebLayout = wlMain.toView(MQWebLayout.class);
        mqWebLayout.setRefreshEnable(true);
        mqWebLayout.setOnPullRefreshListener(new MQWebLayout.MQOnPullRefreshListener() {
            @Override
            public void onRefresh() {
                wlMain.toView(MQWebLayout.class).setLoadComplete(false);
                // Refresh order: the last URL loaded through href, then the start URL, then the
                // HTML extra.
                if ($.util().str().isNotBlank(WebBrowserActivity.this.currentUrl)) {
                    href(WebBrowserActivity.this.currentUrl);
                } else if ($.util().str().isNotBlank(url)) {
                    href(url);
                } else {
                    wlMain.webLoadHtml(html);
                }
            }

            @Override
            public void onLoadMore(boolean isBottomLoad) {
                // Load-more calls loadData(false) in the page itself, so only pages that define
                // that function respond.
                wlMain.webLoadUrl("javascript:loadData(false);");
            }
        });
        wlMain.webOnLoadFinishListener(new MQWebLayout.OnLoadFinishListener() {
            @Override
            public void onLoadFinish(MQElement mqElement) {
                String t = wlMain.webTitle();
                setNavBarTitle($.util().str().cut(t, 26));
            }
        });
        wlMain.webOnCutImageListener(new MQWebLayout.OnCutImageListener() {
            @Override
            public void onFinish(Uri[] uris) {
                // Each reported Uri is turned into a file path and recorded through
                // TempFileHelper.
                for (Uri uri : uris) {
                    TempFileHelper.addTempFile($.util().file().path($.getContext(), uri));
                }
            }
        });
        // Pages call the JavaScriptManager under the name "QM".
        wlMain.webJSInterface(javaScriptManager, "QM");

        mqWebLayout.setAutoRefresh(true);
        // With a URL, load-more follows its enableloadmore parameter. For HTML, both load-more and
        // pull follow the intent extras, which default to on.
        if ($.util().str().isNotBlank(url)) {
            supportLoadMore(url);
        } else {
        //允许上下滑动翻页
            if(isEnableLoadMore())
            {
                wlMain.loadMoreEnable(true);
                wlMain.toView(MQWebLayout.class).setAutoLoadMore(true);
            }
            else {
                wlMain.loadMoreEnable(false);
                wlMain.toView(MQWebLayout.class).setAutoLoadMore(false);
            }
            if(isEnablePull())
            {
                wlMain.toView(MQWebLayout.class).setEnableScrollPullDown(true);
                wlMain.toView(MQWebLayout.class).setEnableScrollPullUp(true);
            }
            else{
                wlMain.toView(MQWebLayout.class).setEnableScrollPullDown(false);
                wlMain.toView(MQWebLayout.class).setEnableScrollPullUp(false);
            }
        }
        wlMain.webViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String currentUrl) {
                Map<String, String> params;
                // Only valid URLs are handled here; returning false leaves any other link to the
                // WebView. A valid link always returns true: it opens outside the app, in a new
                // in-app window when openNewWindow is exactly "1", or in this view through href.
                if ($.util().url().vaild(currentUrl)) {
                    if (!isAppPage(currentUrl)) {
                        ManagerFactory.instance($).createAppManager().openUrl(currentUrl);
                        return true;
                    }
                    params = $.util().url().params(currentUrl);
                    if (params.containsKey("openNewWindow") && params.get("openNewWindow").equals("1")) {
                        open(currentUrl);
                    } else {
                        href(currentUrl);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Only the app's own pages (its assets and the API host) load here, where a page can call the QM bridge;
     * any other site opens outside the app.
     */
    boolean isAppPage(String url) {
        return url.startsWith("file:///android_asset/") || url.startsWith(APIConfig.getAPICurrentHost());
    }

    void open(String url) {
        ManagerFactory.instance($).createAppManager().openUrlInApp(url);
    }

    void href(String currentUrl) {
        // Set before enablePull, which reads this field rather than the argument.
        this.currentUrl = currentUrl;
        wlMain.webLoadUrl(currentUrl);
        enablePull();
        supportLoadMore(this.currentUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key-down is consumed here, so the system default for back never runs from
        // this path.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            webViewBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void webViewBack() {

        // Steps back through the page history first. The activity closes only once there is no
        // earlier page.
        if (wlMain.webCanGoBack()) {
            wlMain.webGoBack();
        } else {
            finish();
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_web_browser;
    }

    /**
     * 支持上拉加载更多
     *
     * @param url      目前加载的URL
     */
    void supportLoadMore(String url) {
        // Only the exact value "1" turns load-more on. For example, "...?enableloadmore=1" enables
        // it, while "=true" or a missing key disables it.
        Map<String, String> params = $.util().url().params(url);
        if (params.containsKey("enableloadmore")&& params.get("enableloadmore").equals("1")) {
            wlMain.loadMoreEnable(true);
            wlMain.toView(MQWebLayout.class).setAutoLoadMore(true);
        } else {
            wlMain.loadMoreEnable(false);
            wlMain.toView(MQWebLayout.class).setAutoLoadMore(false);
        }
    }

    void enablePull() {
        Map<String, String> params = $.util().url().params(currentUrl);
        // Pull turns off in both directions when disablePull is exactly "1" or the URL contains
        // any of the three fragments. The URL is lowercased first, so those matches ignore case.
        if ((params.containsKey("disablePull")&&params.get("disablePull").equals("1"))||currentUrl.toLowerCase().indexOf("tuan.sample-host.example") >= 0||currentUrl.toLowerCase().indexOf("/zhuanjia/service/mastercomments") >= 0||currentUrl.toLowerCase().indexOf("sns.sample-host.example") >= 0) {
            wlMain.toView(MQWebLayout.class).setEnableScrollPullDown(false);
            wlMain.toView(MQWebLayout.class).setEnableScrollPullUp(false);
        } else {
            wlMain.toView(MQWebLayout.class).setEnableScrollPullDown(true);
            wlMain.toView(MQWebLayout.class).setEnableScrollPullUp(true);
        }
    }
}
