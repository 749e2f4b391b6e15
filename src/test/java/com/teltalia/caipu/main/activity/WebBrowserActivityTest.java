/*
 * Exercises the in-app browser with URL and HTML extras. A same-site URL is loaded by the opening
 * refresh; once the page reports full progress, load-more injects a loadData(false) script call,
 * same-site links reload in place or, with openNewWindow=1, open a new browser screen, and other
 * sites go out as an intent while the view keeps its page. The QM JavaScript interface is called
 * directly to check that goCaipu opens a cookbook and that loadError shows its text. A foreign
 * starting URL finishes the screen without loading anything.
 */
package com.teltalia.caipu.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.andview.refreshview.XRefreshView;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.core.config.APIConfig;
import com.teltalia.caipu.manager.app.impls.JavaScriptManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import m.query.widget.web.MQWebLayout;

/** The in-app browser: a URL or an HTML text, its pull to refresh and load more, links, and the page's QM bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserActivityTest {

    /**
     * Builds one browser screen and runs it through setup(), with a single string extra.
     */
    static WebBrowserActivity open(String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class).putExtra(extra, value);
        return Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
    }

    static WebView webView(WebBrowserActivity screen) {
        // The WebView sits inside the activity's web layout, which is viewed as an MQWebLayout to
        // reach it.
        return screen.getWebLayout().toView(MQWebLayout.class).getWebView().toView(WebView.class);
    }

    @Test
    public void urlLoadsThenMorePagesLinksAndTheBridgeWork() {
        StubBackend.start();
        String page = APIConfig.host("http://api.recipes.example/") + "index.php/portal/page/baike?name=番茄&enableloadmore=1";
        WebBrowserActivity screen = open(WebBrowserActivity.STRING_EXTRA_URL, page);
        WebView web = webView(screen);
        // the pull-to-refresh runs once on opening and loads the page
        StubBackend.waitFor(() -> page.equals(shadowOf(web).getLastLoadedUrl()));
        // the page has loaded: reaching the end asks the page for more
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // Load-more is started on the refresh view itself; the browser answers by running the
        // page's loadData script with false rather than loading a new URL.
        screen.getWebLayout().toView(XRefreshView.class).startLoadMore();
        assertEquals("javascript:loadData(false);", shadowOf(web).getLastLoadedUrl());

        String link = APIConfig.host("http://api.recipes.example/") + "index.php/portal/page/baike?name=山药";
        // true means the client handled the link itself; for a same-site link it then loads it in
        // this view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        // The openNewWindow flag leaves this view on the previous link and passes the whole URL,
        // flag included, to a new browser screen.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link + "&openNewWindow=1"));
        assertEquals(link + "&openNewWindow=1",
                Screens.next(screen, WebBrowserActivity.class).getStringExtra(WebBrowserActivity.STRING_EXTRA_URL));
        // a link to another site opens outside the app, not in this view with its bridge
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/"));
        // Still the same-site link loaded earlier: neither the new-window link nor the foreign
        // site replaced it.
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        assertEquals("https://www.example.org/", shadowOf(screen).getNextStartedActivity().getDataString());

        ((JavaScriptManager) shadowOf(web).getJavascriptInterface("QM")).goCaipu("1");
        Intent cookbook = Screens.next(screen, CookBookActivity.class);
        assertNotNull(cookbook);
        // The bridge takes the id as the string "1" and the cookbook screen receives it as the int
        // 1.
        assertEquals(1, cookbook.getIntExtra("id", 0));
    }

    @Test
    public void anotherSitesUrlOpensOutsideTheApp() {
        StubBackend.start();
        WebBrowserActivity screen = open(WebBrowserActivity.STRING_EXTRA_URL, "https://www.example.org/");
        // A foreign starting URL is handed off during setup, so the screen is already finishing
        // when the build returns.
        assertTrue(screen.isFinishing());
        Intent outside = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://www.example.org/", outside.getDataString());
        // null shows the WebView never loaded any URL.
        assertNull(shadowOf(webView(screen)).getLastLoadedUrl());
    }

    @Test
    public void aPagesLoadErrorShowsItsText() {
        StubBackend.start();
        String page = APIConfig.host("http://api.recipes.example/") + "index.php/portal/page/baike?name=石头";
        WebBrowserActivity screen = open(WebBrowserActivity.STRING_EXTRA_URL, page);
        WebView web = webView(screen);
        StubBackend.waitFor(() -> page.equals(shadowOf(web).getLastLoadedUrl()));
        // the page's script reports its error while the opening refresh runs
        ((JavaScriptManager) shadowOf(web).getJavascriptInterface("QM")).loadError("暂无该食材的资料");
        assertTrue(Screens.onScreen(screen, "暂无该食材的资料"));
    }

    @Test
    public void htmlTextIsShown() {
        StubBackend.start();
        String html = "<html><body><h1>今日推荐</h1></body></html>";
        WebBrowserActivity screen = open(WebBrowserActivity.STRING_EXTRA_HTML, html);
        WebView web = webView(screen);
        StubBackend.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // loadDataWithBaseURL receives the HTML text unchanged.
        assertEquals(html, shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}
