package com.teltalia.caipu.main.activity;

import static com.teltalia.caipu.main.activity.HealthActivityTest.pickDay;
import static com.teltalia.caipu.main.activity.HealthActivityTest.text;
import static com.teltalia.caipu.main.activity.PingceActivityTest.page;
import static com.teltalia.caipu.main.activity.PingceActivityTest.token;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The long-term evaluation: the last seven days, then a range picked in the calendar. */
@RunWith(RobolectricTestRunner.class)
public class ChangqiPingceActivityTest {

    @Test
    public void lastSevenDaysThenAPickedRange() {
        StubBackend.signIn();
        HealthActivity h = Robolectric.buildActivity(HealthActivity.class).setup().get();
        h.findViewById(R.id.tv_changqi).performClick();
        Intent next = shadowOf(h).getNextStartedActivity();
        ChangqiPingceActivity a = Robolectric.buildActivity(ChangqiPingceActivity.class, next).setup().get();
        // key formats dates for the URL and shown formats them for the start label; Locale.ROOT
        // keeps the digits ASCII whatever the default locale is.
        SimpleDateFormat key = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT), shown = new SimpleDateFormat("yyyy年MM月dd日", Locale.ROOT);
        Calendar now = Calendar.getInstance(), weekAgo = Calendar.getInstance();
        // Seven days that include today start six days back: if today is the 10th, the start is
        // the 4th.
        weekAgo.add(Calendar.DATE, -6);
        StubBackend.waitFor(() -> page(a, R.id.wv_main) != null);
        assertEquals("共7天", text(a, R.id.tv_sum));
        assertEquals(shown.format(weekAgo.getTime()), text(a, R.id.tv_start));
        // The URL is compared after the scheme and host are stripped, so the stub server's address
        // does not matter.
        assertEquals("index.php/portal/page/pingce?start=" + key.format(weekAgo.getTime()) + "&end=" + key.format(now.getTime()) + "&token=" + token(),
                page(a, R.id.wv_main).replaceFirst("^http://[^/]+/", ""));

        a.findViewById(R.id.rl_cal).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_cv).getVisibility());
        assertEquals("开始时间", text(a, R.id.tv_title));
        // The first pick sets the start, after which the title asks for the end and a back control
        // appears.
        pickDay(a.findViewById(R.id.calendarView), 1);
        assertEquals("结束时间", text(a, R.id.tv_title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_back).getVisibility());
        // The second pick, today's day of the month, sets the end and closes the calendar.
        pickDay(a.findViewById(R.id.calendarView), now.get(Calendar.DAY_OF_MONTH));
        assertEquals(View.GONE, a.findViewById(R.id.rl_cv).getVisibility());
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The count includes both ends, so from the 1st to the 10th is 10 days, equal to today's
        // day of the month.
        assertEquals("共" + now.get(Calendar.DAY_OF_MONTH) + "天", text(a, R.id.tv_sum));
        assertEquals(shown.format(first.getTime()), text(a, R.id.tv_start));
        // The page reloads asynchronously, so the new range is awaited in the URL rather than
        // asserted at once.
        StubBackend.waitFor(() -> page(a, R.id.wv_main).contains("start=" + key.format(first.getTime()) + "&end=" + key.format(now.getTime())));
    }
}
