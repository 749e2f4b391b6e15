/*
 * Opens the report screen from the health screen's report icon, waits for its web page, and checks
 * that the page URL carries the user's age and login token.
 */
package com.teltalia.caipu.main.activity;

import static com.teltalia.caipu.main.activity.PingceActivityTest.page;
import static com.teltalia.caipu.main.activity.PingceActivityTest.token;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** 2.8b The health report for the stored birthday (1990-01-01 until the profile is filled). */
@RunWith(RobolectricTestRunner.class)
public class BaogaoActivityTest {

    @Test
    public void reportPageForTheUsersAge() {
        StubBackend.signIn();
        HealthActivity h = Robolectric.buildActivity(HealthActivity.class).setup().get();
        h.findViewById(R.id.iv_baogao).performClick();
        // The intent the icon started is only recorded by Robolectric, so it is replayed into a
        // built BaogaoActivity.
        Intent next = shadowOf(h).getNextStartedActivity();
        BaogaoActivity a = Robolectric.buildActivity(BaogaoActivity.class, next).setup().get();
        StubBackend.waitFor(() -> page(a, R.id.wlMain) != null);
        // The age is the current year minus the birth year 1990, so only the year counts, not the
        // month or day.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1990;
        // The scheme and host are stripped before comparing, so the check does not depend on the
        // stub server's address.
        assertEquals("index.php/portal/page/baogao?age=" + age + "&token=" + token(), page(a, R.id.wlMain).replaceFirst("^http://[^/]+/", ""));
    }
}
