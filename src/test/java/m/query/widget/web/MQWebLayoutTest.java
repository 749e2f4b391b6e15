package m.query.widget.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.activity.MainActivity;
import com.teltalia.caipu.manager.app.impls.JavaScriptManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The web layout of the app's web page: HTML goes in with its base URL, and the page's JS bridge reaches the screen. */
@RunWith(RobolectricTestRunner.class)
public class MQWebLayoutTest {

    @Test
    public void loadsHtmlAndAnswersItsBridge() throws Exception {
        MainActivity page = Robolectric.buildActivity(MainActivity.class).setup().get();
        MQWebLayout web = page.findViewById(R.id.wl_main);
        ShadowWebView shadow = shadowOf(web.getWebView().toWebView());

        web.loadHtml("<p>菜谱</p>", "file:///android_asset/", "text/html", "utf-8", null);
        assertEquals("<p>菜谱</p>", shadow.getLastLoadDataWithBaseURL().data);
        assertEquals("file:///android_asset/", shadow.getLastLoadDataWithBaseURL().baseUrl);

        // WebView calls the bridge on its own thread
        JavaScriptManager bridge = (JavaScriptManager) shadow.getJavascriptInterface("JM");
        Thread js = new Thread(() -> bridge.toast("已收藏"));
        js.start();
        js.join();
        StubBackend.waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
    }
}
