/*
 * Tests MainActivity, the web home, and NextActivity, each of which holds an MQWebLayout whose
 * WebView is reached through webView. The shadow WebView only records the URL it is asked to load,
 * so the test calls the recorded WebViewClient's callbacks by hand to stand for page loads, link
 * clicks and errors. Loaded URLs pass through APIConfig.host, which is expected to place the site
 * address on the host given by the caipu.api.host property. After a failed load, a panel is shown
 * whose retry button starts a new MainActivity and finishes the old one.
 */
package com.teltalia.caipu.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.core.config.APIConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import m.query.widget.web.MQWebLayout;

/** The legacy web home: its page through the host setting, links in NextActivity, the failure panel and retry. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Takes BaseMainActivity so both screens can use it, and unwraps MQWebLayout's web view into a
     * platform WebView so that its shadow can be queried.
     */
    static WebView webView(BaseMainActivity screen) {
        return ((MQWebLayout) screen.findViewById(R.id.wl_main)).getWebView().toView(WebView.class);
    }

    @Test
    public void loadsTheSiteAndALinkOpensNextActivity() {
        StubBackend.start();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView web = webView(home);
        assertEquals(APIConfig.host("http://m.recipes.example/"), shadowOf(web).getLastLoadedUrl());
        // The rewritten address must begin with the configured host, so the page is requested from
        // the host set in that property.
        assertTrue(APIConfig.host("http://m.recipes.example/").startsWith(System.getProperty("caipu.api.host")));
        // the page has loaded: it is shown
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, home.findViewById(R.id.wl_main).getVisibility());

        String link = APIConfig.host("http://m.recipes.example/") + "index.php/portal/page/baike?name=番茄";
        // A true result means the client took over the link instead of letting the WebView
        // navigate; the link is expected to start NextActivity with the URL in its "url" extra.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent next = Screens.next(home, NextActivity.class);
        assertEquals(link, next.getStringExtra("url"));
        NextActivity page = Robolectric.buildActivity(NextActivity.class, next).setup().get();
        WebView pageWeb = webView(page);
        assertEquals(link, shadowOf(pageWeb).getLastLoadedUrl());
        shadowOf(pageWeb).getWebViewClient().onPageFinished(pageWeb, link);
        assertEquals(View.VISIBLE, page.findViewById(R.id.wl_main).getVisibility());
    }

    @Test
    public void aFailedLoadShowsThePanelAndRetryStartsAgain() {
        StubBackend.start();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView web = webView(home);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String url = shadowOf(web).getLastLoadedUrl();
        // The error is reported before onPageFinished, so the page ends in the failed state, with
        // a connect-failure code and a description.
        client.onReceivedError(web, request(url), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_CONNECT;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_CONNECTION_REFUSED";
            }
        });
        client.onPageFinished(web, url);
        // The failure panel appears asynchronously, so the wait polls until its text is on screen.
        StubBackend.waitFor(() -> Screens.onScreen(home, "网络连接失败"));
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());

        // Retry is expected to start a new MainActivity and finish this one, rather than reloading
        // the page in place.
        Screens.tap(home, "重新加载");
        assertNotNull(Screens.next(home, MainActivity.class));
        assertTrue(home.isFinishing());
    }

    /**
     * A minimal GET request for the error callback: a main-frame request with no redirect, no
     * gesture and no headers, in which only the URL varies.
     */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
