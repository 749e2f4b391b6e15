/*
 * Covers the two ways the constitution page reaches a result: picking one of the bundled
 * constitutions as a tag, or taking the web questionnaire. Picking a tag and saving closes the
 * page, opens the result page and stores the choice locally and, asynchronously, on the server.
 * The questionnaire path follows the started intent into the browser activity, finds its WebView
 * and calls the registered JavaScript bridge directly, as the page's script would.
 */
package com.teltalia.caipu.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.core.common.TempFileHelper;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.app.impls.JavaScriptManager;
import com.teltalia.caipu.manager.app.interfaces.IAppPropManager;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Constitution test: choose one of the bundled constitutions, or take the bundled questionnaire. */
@RunWith(RobolectricTestRunner.class)
public class MyTizhiActivityTest {

    private final IAppPropManager props = ManagerFactory.instance(MainApplication.$).createAppPropManager();

    @Test
    public void chooseOneAndSeeTheResult() {
        StubBackend.signIn();
        MyTizhiActivity page = Robolectric.buildActivity(MyTizhiActivity.class).setup().get();
        TagFlowLayout tags = page.findViewById(R.id.flowlayout_tizhi);
        // One tag is laid out for each bundled constitution.
        assertEquals(TempFileHelper.getAllTizhi(page).size(), tags.getChildCount());
        // Tag index 4 is expected to map to constitution id 5 (index plus one), named 痰湿质.
        tags.getChildAt(4).performClick();
        page.findViewById(R.id.btn_save).performClick();
        assertTrue(page.isFinishing());
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(TizhiResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(5, result.getIntExtra("tizhiId", 0));
        assertEquals("痰湿质", props.getCurrentTizhi().getTz_name());
        // sent to the server, which keeps it as the user's
        StubBackend.waitFor(() -> ManagerFactory.instance(MainApplication.$).createUserAuthManager().getUserInfo().getTizhi() != null);
        assertEquals(5, ManagerFactory.instance(MainApplication.$).createUserAuthManager().getUserInfo().getTizhi().getId());
    }

    @Test
    public void questionnaireReportsBackThroughThePageBridge() {
        // With isRefresh set, the questionnaire URL carries refresh=1.
        Intent retest = new Intent(MainApplication.$.getContext(), MyTizhiActivity.class).putExtra("isRefresh", true);
        MyTizhiActivity page = Robolectric.buildActivity(MyTizhiActivity.class, retest).setup().get();
        // The female start button is expected to pass gender=2 to the page.
        page.findViewById(R.id.btn_famale_start).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, web).setup().get();
        WebView view = find(browser.getWindow().getDecorView());
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("file:///android_asset/html/tice.html?gender=2&refresh=1"));
        // what the page's script calls as the user answers and submits
        JavaScriptManager page2app = (JavaScriptManager) shadowOf(view).getJavascriptInterface("QM");
        page2app.setTizhiTestProgress(50);
        assertEquals(50, props.getCurrentTizhiTestProgress());
        // Opening result 3 from the bridge starts the result page from the browser activity, not
        // from the constitution page.
        page2app.openTizhiResult(3);
        Intent result = shadowOf(browser).getNextStartedActivity();
        assertEquals(TizhiResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(3, result.getIntExtra("tizhiId", 0));
    }

    /**
     * Depth-first search of the view tree, returning the first WebView found or null when none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
