/*
 * Checks the topic list demo against the stub backend. The list loads asynchronously, so the wait
 * forces a layout on each poll until the topic text is bound into a row. Tapping that row opens an
 * AlertDialog whose title carries the click position and the row's text.
 */
package com.teltalia.caipu.main.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The topic list demo: topics from the host setting, a tap showing the row's data. */
@RunWith(RobolectricTestRunner.class)
public class HeaderViewActivityTest {

    @Test
    public void topicsLoadAndATapShowsTheRow() {
        StubBackend.start();
        HeaderViewActivity demo = Robolectric.buildActivity(HeaderViewActivity.class, new Intent()).setup().get();
        View root = Screens.root(demo);
        // A RecyclerView binds rows only on layout, so the wait lays the screen out again on each
        // poll.
        StubBackend.waitFor(() -> {
            Screens.layout(demo);
            return Screens.text(root, "#美食分享#") != null;
        });
        assertNotNull(Screens.text(root, "列表1"));
        // Screens.row climbs from the matched text to its row view, which has the click handler.
        Screens.row(Screens.text(root, "#美食分享#")).performClick();
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = shadowOf(shown).getTitle().toString();
        // The message is also used as the failure text, so a mismatch shows the whole title.
        assertTrue(message, message.contains("点击位置：0") && message.contains("#美食分享#"));
    }
}
