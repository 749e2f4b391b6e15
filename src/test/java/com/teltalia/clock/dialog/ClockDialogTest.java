package com.teltalia.clock.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.activity.HomeActivity;
import com.teltalia.clock.Screen;
import com.teltalia.clock.main.activity.ClockListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** K1 The invitation popup on the home screen, while the server's switch is on; its button opens the challenge list. */
@RunWith(RobolectricTestRunner.class)
public class ClockDialogTest {

    @Test
    public void homeShowsInvitationWhoseButtonOpensTheList() {
        StubBackend.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the other tabs' loading may show after it
        Dialog[] found = new Dialog[1];
        StubBackend.waitFor(() -> (found[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof ClockDialog).findFirst().orElse(null)) != null);
        Dialog dialog = found[0];
        String shown = Screen.texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("21天喝水打卡|每天喝够八杯水|"));
        assertTrue(shown, shown.contains("立即参与"));
        // wide enough to read, not the width of its one button
        View window = dialog.getWindow().getDecorView();
        StubBackend.waitFor(() -> window.getWidth() > 0);
        assertTrue("width " + window.getWidth(), window.getWidth() > home.getResources().getDisplayMetrics().widthPixels * 3 / 4);

        dialog.findViewById(R.id.tv_button).performClick();
        assertEquals(ClockListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!dialog.isShowing());
    }
}
