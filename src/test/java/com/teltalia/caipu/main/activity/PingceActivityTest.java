/*
 * Tests the daily evaluation screen opened from the health page, and that each evaluation page
 * closes its loading spinner even when nothing can load without an account. Shared setup comes
 * from the health tests' helpers: the food entry, the signed-in auth and today's date string.
 * web() and page() find the page's WebView, whether shown bare or wrapped in an MQWebLayout, and
 * read the address it last loaded.
 */
package com.teltalia.caipu.main.activity;

import static com.teltalia.caipu.main.activity.HealthActivityTest.addFood;
import static com.teltalia.caipu.main.activity.HealthActivityTest.auth;
import static com.teltalia.caipu.main.activity.HealthActivityTest.text;
import static com.teltalia.caipu.main.activity.HealthActivityTest.today;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import m.query.manager.MQProgressManager;
import m.query.widget.web.MQWebLayout;

/** The daily evaluation; the evaluation pages without an account. */
@RunWith(RobolectricTestRunner.class)
public class PingceActivityTest {

    /** The web view with the id, itself or inside an MQWebLayout. */
    static WebView web(Activity a, int id) {
        android.view.View v = a.findViewById(id);
        // A view that is neither a WebView nor an MQWebLayout fails the cast.
        return v instanceof WebView ? (WebView) v : (WebView) ((MQWebLayout) v).getWebView().toView();
    }

    /** The address last loaded in that web view, or null. */
    static String page(Activity a, int id) {
        return shadowOf(web(a, id)).getLastLoadedUrl();
    }

    static String token() {
        return auth().getAuthResult().getUserAuth().getToken();
    }

    @Test
    public void dailyEvaluationShowsTheDaysPageAndFigures() {
        StubBackend.signIn();
        addFood(0, 0, 1, 200, today());
        HealthActivity h = Robolectric.buildActivity(HealthActivity.class).setup().get();
        h.findViewById(R.id.rl_pingce).performClick();
        Intent next = shadowOf(h).getNextStartedActivity();
        assertEquals(today(), next.getStringExtra("day"));
        PingceActivity a = Robolectric.buildActivity(PingceActivity.class, next).setup().get();
        // Both the score text and the web page load asynchronously, so the test waits for both.
        StubBackend.waitFor(() -> text(a, R.id.tv_socre).endsWith("分") && page(a, R.id.wv_main) != null);
        assertEquals("288", text(a, R.id.tv_yi_nl));
        assertEquals("今天吃得偏少，注意补充能量", text(a, R.id.tv_tishi));
        assertEquals("index.php/portal/page/pingfen?day=" + today() + "&token=" + token(),
                page(a, R.id.wv_main).replaceFirst("^http://[^/]+/", ""));
        a.findViewById(R.id.iv_changqi).performClick();
        assertEquals(ChangqiPingceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Without an account no page can load: the spinner of each evaluation page closes all the same. */
    @Test
    public void pagesCloseTheirSpinnerWithoutAnAccount() {
        StubBackend.start();
        // Each of the three pages gets the same day extra and is checked in turn.
        for (Class<? extends Activity> page : java.util.Arrays.asList(PingceActivity.class, ChangqiPingceActivity.class, BaogaoActivity.class)) {
            // Closes any spinner left by the previous page, so the latest dialog taken below is
            // the one this page opened.
            MQProgressManager.instance().closeLoading();
            Intent intent = new Intent().putExtra("day", today());
            Activity a = Robolectric.buildActivity(page, intent).setup().get();
            Dialog spinner = ShadowDialog.getLatestDialog();
            StubBackend.waitFor(() -> !spinner.isShowing());
            // Finishing the page keeps it from affecting the next one in the loop.
            a.finish();
        }
    }
}
