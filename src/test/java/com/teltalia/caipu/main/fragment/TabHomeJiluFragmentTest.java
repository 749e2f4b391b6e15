/*
 * Signs in, records a food eaten today and opens Home. It then finds the records tab by its title
 * and clicks it. After today's intake appears on the tab, the test checks the summary line against
 * the shown target. A click on the diet entry must then start YinShiActivity for today's date.
 */
package com.teltalia.caipu.main.fragment;

import static com.teltalia.caipu.main.activity.HealthActivityTest.addFood;
import static com.teltalia.caipu.main.activity.HealthActivityTest.today;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.activity.HomeActivity;
import com.teltalia.caipu.main.activity.YinShiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The records tab of the home screen shows today's figures and opens the day's diet record. */
@RunWith(RobolectricTestRunner.class)
public class TabHomeJiluFragmentTest {

    /** The tab (or any view) holding a title with the text. */
    static View holding(View v, String text) {
        // Depth-first: each child is checked first and then searched inside before the next child
        // is checked. A view that is not a ViewGroup yields null.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = ((ViewGroup) v).getChildAt(i);
                // The match returns the group that holds the title, not the TextView, so a click
                // lands on the whole tab. contentEquals compares characters, so styled text
                // matches too.
                if (c instanceof TextView && text.contentEquals(((TextView) c).getText())) return v;
                View f = holding(c, text);
                if (f != null) return f;
            }
        return null;
    }

    @Test
    public void recordsTabShowsTodayAndOpensTheDietRecord() {
        StubBackend.signIn();
        addFood(2, 1, 101, 300, today()); // 番茄炒蛋, 258 kcal
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Consumes the profile page's intent, so the later getNextStartedActivity returns the one
        // from the diet entry.
        shadowOf(home).getNextStartedActivity(); // the first run's profile page
        holding(home.findViewById(R.id.tab_bar_main), "记录").performClick();
        // The view may not exist until the tab's page is built, so both its presence and the 258
        // figure are polled.
        StubBackend.waitFor(() -> home.findViewById(R.id.tv_yi_nl) != null && "258".contentEquals(((TextView) home.findViewById(R.id.tv_yi_nl)).getText()));
        // The target is read from the screen, so the assertion checks only how the summary line
        // joins the two numbers.
        String total = ((TextView) home.findViewById(R.id.tv_hao_nl)).getText().toString();
        assertEquals("已摄入：258千卡/" + total + "千卡", ((TextView) home.findViewById(R.id.tv_jr_ms)).getText().toString());
        home.findViewById(R.id.rl_yinshi).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(YinShiActivity.class.getName(), next.getComponent().getClassName());
        // The "day" extra must carry the same date string that today() produced for the record.
        assertEquals(today(), next.getStringExtra("day"));
    }
}
