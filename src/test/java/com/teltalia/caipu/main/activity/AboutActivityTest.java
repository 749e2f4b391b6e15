/*
 * Builds the about screen and checks its name-and-version text. Then, for each of the two
 * agreement pages, it taps the page title, reads the URL handed to the browser screen, and
 * confirms the bundled HTML asset carries the same title.
 */
package com.teltalia.caipu.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** About: the app's name and version, the bundled agreement and privacy pages in the browser. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsVersionAndOpensTheBundledPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent(app, AboutActivity.class)).setup().get();
        assertTrue(Screens.onScreen(about, "示例菜谱 V1.0"));

        // Each pair holds the title shown on screen and the base name of its asset file, so one
        // loop checks both the link and the file behind it.
        String[][] pages = {{"用户协议", "xieyi"}, {"隐私政策", "yinsi"}};
        for (String[] p : pages) {
            Screens.tap(about, p[0]);
            String url = Screens.next(about, WebBrowserActivity.class).getStringExtra(WebBrowserActivity.STRING_EXTRA_URL);
            // The whole URL is compared, query string included, so any change to the parameters
            // the screen appends fails here.
            assertEquals("file:///android_asset/html/" + p[1] + ".html?enableloadmore=0&disablePull=1", url);
            // Opening the asset directly proves the URL names a file that exists in the app's
            // assets; readAllBytes needs Java 9 or later.
            try (InputStream in = app.getAssets().open("html/" + p[1] + ".html")) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>" + p[0] + "</title>"));
            }
        }
    }
}
