/*
 * Switches the home screen's tabs over and over to bring up the rating prompt, then checks its
 * buttons. The neutral button leads to the feedback screen, and the never-again choice keeps the
 * prompt away for a further hundred switches.
 */
package com.teltalia.caipu.main.activity;

import static com.teltalia.caipu.main.activity.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.teltalia.caipu.StubBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The rating prompt, on some of the tab shows: to the store, to feedback, or never again. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreRatingTest {

    @After
    public void leaveNoScreenBehind() {
        // Runs after each test so that state left by one test does not reach the next.
        Screens.freshProcess();
    }

    private static final String TITLE = "应用评价：";

    /** Switches tabs as a user does until the prompt shows (every fifth show, one time in two); null after max shows. */
    static AlertDialog switchTabsUntilPrompt(HomeActivity home, int max) {
        String[] tabs = {"菜谱", "首页"};
        for (int i = 0; i < max; i++) {
            // Even i taps 菜谱 and odd i taps 首页, so each tap changes the tab that is shown.
            tap(home, tabs[i % 2]);
            // Idling the main looper runs whatever the tap posted, so a dialog it shows exists
            // before the check.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            AlertDialog prompt = Screens.alert(TITLE);
            if (prompt != null) {
                return prompt;
            }
        }
        return null;
    }

    @Test
    public void complaintButtonOpensFeedback() {
        StubBackend.start();
        HomeActivity home = HomeActivityTest.openHome();
        // The limit of 400 leaves room for chance to skip many eligible shows before the prompt
        // finally appears.
        AlertDialog prompt = switchTabsUntilPrompt(home, 400);
        assertNotNull(prompt);
        assertEquals("去评价", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("以后再说", prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Clears the screens started so far, so only the one the neutral button starts is looked
        // at.
        Screens.clearStarted(home);
        prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Screens.next(home, LeaveMessageActivity.class));
    }

    @Test
    public void neverAgainStopsThePrompt() {
        StubBackend.start();
        HomeActivity home = HomeActivityTest.openHome();
        AlertDialog prompt = switchTabsUntilPrompt(home, 400);
        Screens.tapIn(prompt.getWindow().getDecorView(), "不再提醒");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // A hundred further switches with no prompt stand in for never again.
        assertNull(switchTabsUntilPrompt(home, 100));
    }
}
