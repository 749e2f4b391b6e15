/*
 * Opens recipe 101 and taps its 鸡蛋 ingredient, which should start the in-app browser. The browser
 * is then run from that Intent, and the test checks that its WebView loads the server's
 * encyclopedia page for the name.
 */
package com.teltalia.caipu.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An ingredient's encyclopedia page: a recipe's ingredient name opens the server's page in the browser. */
@RunWith(RobolectricTestRunner.class)
public class IngredientActivityTest {

    @Test
    public void ingredientNameOpensTheServersPage() {
        StubBackend.start();
        CookBookActivity recipe = CookBookActivityTest.open(101);
        // Clears earlier starts so Screens.started returns the Intent from the tap.
        Screens.clearStarted();
        Screens.text(recipe.findViewById(R.id.rv_major), "鸡蛋").performClick();
        Intent baike = Screens.started();
        assertEquals(WebBrowserActivity.class.getName(), Screens.screen(baike));

        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, baike).setup().get();
        WebView web = Screens.all(Screens.root(browser), WebView.class).get(0);
        StubBackend.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is built from the caipu.api.host system property, with the name appended as
        // given.
        assertTrue(url, url.startsWith(System.getProperty("caipu.api.host") + "index.php/portal/page/baike?name=鸡蛋"));
    }
}
