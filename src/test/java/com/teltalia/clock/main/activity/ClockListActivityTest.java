/*
 * Checks the challenge list screen against the stub backend. It opens ClockListActivity, waits
 * until the list holds four rows, and checks that the shown texts include the heading, each
 * challenge's title with its price, and each state. It then clicks the second row and checks that
 * the started intent targets ClockActivity and carries that challenge's id.
 */
package com.teltalia.clock.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.clock.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** K2 The challenge list: one row per challenge with its state; a row opens that challenge. */
@RunWith(RobolectricTestRunner.class)
public class ClockListActivityTest {

    @Test
    public void listsChallengesAndRowOpensOne() {
        StubBackend.start();
        ClockListActivity list = Robolectric.buildActivity(ClockListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_clocks);
        // The adapter is set and filled asynchronously from the backend, so reading the texts
        // before four items are counted would see an empty list.
        StubBackend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        String shown = Screen.texts(list);
        assertTrue(shown, shown.contains("打卡活动|"));
        assertTrue(shown, shown.contains("21天喝水打卡|9.9元参与|"));
        assertTrue(shown, shown.contains("进行中|"));
        assertTrue(shown, shown.contains("晒美食打卡|19.9元参与|"));
        assertTrue(shown, shown.contains("报名中|"));
        assertTrue(shown, shown.contains("已结束|"));
        assertTrue(shown, shown.contains("一周美食打卡|9.9元参与|"));

        // Child 1 is the second laid-out row, and the click goes to its ll_main_box, not to the
        // row view itself.
        rows.getChildAt(1).findViewById(R.id.ll_main_box).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ClockActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing extra fail instead of passing.
        assertEquals(2, next.getIntExtra("id", 0));
    }
}
