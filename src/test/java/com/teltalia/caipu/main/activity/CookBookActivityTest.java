/*
 * Opens recipe screens against the stub server and checks the loaded recipe facts, ingredients and
 * steps. It also checks the nutrition web page and its JavaScript bridge that opens the detail
 * page. Finally it checks the collect icon, both for a guest and for a signed-in user. open builds
 * a screen, waits for the name to load and lays it out, and icon reads which drawable resource the
 * collect icon was created from.
 */
package com.teltalia.caipu.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A recipe and its nutrition pages; collecting it. */
@RunWith(RobolectricTestRunner.class)
public class CookBookActivityTest {

    static CookBookActivity open(int id) {
        Intent intent = new Intent().putExtra("id", id);
        CookBookActivity recipe = Robolectric.buildActivity(CookBookActivity.class, intent).setup().get();
        // The name is filled only after the server answers, so a non-empty name marks the recipe
        // as loaded.
        StubBackend.waitFor(() -> ((TextView) recipe.findViewById(R.id.tv_name)).length() > 0);
        // Lays the screen out so the ingredient and step lists create rows that Screens.text can
        // find.
        Screens.layout(recipe);
        return recipe;
    }

    static int icon(CookBookActivity recipe) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, which tells
        // collected from not collected.
        return shadowOf(((ImageView) recipe.findViewById(R.id.iv_collection)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void recipeShowsItsFactsIngredientsStepsAndNutrition() {
        StubBackend.start();
        CookBookActivity recipe = open(101);
        View root = Screens.root(recipe);
        assertEquals("番茄炒蛋", ((TextView) recipe.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("炒", ((TextView) recipe.findViewById(R.id.tv_gongyi)).getText().toString());
        assertEquals("酸甜", ((TextView) recipe.findViewById(R.id.tv_weidao)).getText().toString());
        assertEquals("10分钟", ((TextView) recipe.findViewById(R.id.tv_shijian)).getText().toString());
        assertEquals("中等热量", ((TextView) recipe.findViewById(R.id.tv_reliang)).getText().toString());
        assertNotNull(Screens.text(root, "补虚"));                       // a health tag
        assertNotNull(Screens.text(recipe.findViewById(R.id.rv_minor), "食用油"));
        assertNotNull(Screens.text(recipe.findViewById(R.id.rv_step), "热油炒蛋至凝固盛出"));
        assertEquals("鸡蛋先炒至半熟盛出，最后回锅", ((TextView) recipe.findViewById(R.id.tv_jiqiao)).getText().toString());

        // the nutrition page, and its bridge opening the details
        WebView nutrition = recipe.findViewById(R.id.wv_main) instanceof WebView ? recipe.findViewById(R.id.wv_main)
                : Screens.all(recipe.findViewById(R.id.wv_main), WebView.class).get(0);
        // The URL is checked only by its ending, so the stub server's host and port do not matter.
        assertTrue(shadowOf(nutrition).getLastLoadedUrl().endsWith("portal/page/yingyangshuju?id=101"));
        // Clears the screens started so far, so Screens.started returns only what the bridge
        // opens.
        Screens.clearStarted();
        ((CookBookActivity.CBJs) shadowOf(nutrition).getJavascriptInterface("QM")).goCB();
        // The detail screen may start only after work on the main looper, so the test waits until
        // a started intent is queued.
        StubBackend.waitFor(() -> shadowOf(recipe).peekNextStartedActivity() != null);
        Intent detail = Screens.started();
        assertEquals(YingyangDetailActivity.class.getName(), Screens.screen(detail));
        // The recorded intent is replayed into a built YingyangDetailActivity, whose first WebView
        // should load the detail page of the same recipe id.
        YingyangDetailActivity page = Robolectric.buildActivity(YingyangDetailActivity.class, detail).setup().get();
        WebView web = Screens.all(Screens.root(page), WebView.class).get(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("portal/page/yingyangdetail?id=101"));
    }

    @Test
    public void collectAsksAGuestToLogIn() {
        StubBackend.start();
        CookBookActivity recipe = open(102);
        Screens.clearStarted();
        recipe.findViewById(R.id.iv_collection).performClick();
        // A guest's tap starts the login screen, and the icon stays in its not-collected state.
        assertEquals(LoginActivity.class.getName(), Screens.screen(Screens.started()));
        assertEquals(R.mipmap.nav_icon_nocollected, icon(recipe));
    }

    @Test
    public void collectAndUncollect() {
        StubBackend.signIn();
        CookBookActivity recipe = open(103);
        assertEquals(R.mipmap.nav_icon_nocollected, icon(recipe));
        recipe.findViewById(R.id.iv_collection).performClick();
        // The toast shows once the server has answered the collect request.
        StubBackend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.nav_icon_collected, icon(recipe));

        // kept by the server: the recipe opens collected, and a tap takes it back
        StubBackend.pastHttpCache();
        CookBookActivity again = open(103);
        // The collected icon is set only when the server's answer arrives, so it is awaited rather
        // than asserted at once.
        StubBackend.waitFor(() -> icon(again) == R.mipmap.nav_icon_collected);
        again.findViewById(R.id.iv_collection).performClick();
        StubBackend.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.nav_icon_nocollected, icon(again));
    }
}
