/*
 * Opens the level table from the home screen's tv_level view and checks its heading and its first
 * and last rows.
 */
package com.teltalia.community.main.activity;

import static com.teltalia.community.CommunityTesting.home;
import static com.teltalia.community.CommunityTesting.shown;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The level table, reached from the 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class UserLevelsActivityTest {

    @Test
    public void levelTable() {
        HomeActivity home = home(4);
        home.findViewById(R.id.tv_level).performClick();
        // The activity is built from the Intent the click started, so it gets the extras the app
        // sends.
        UserLevelsActivity levels = Robolectric.buildActivity(UserLevelsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        String shown = shown(levels);
        assertTrue(shown, shown.contains("经验等级说明"));
        // shown() puts each cell on its own line, so one row reads as level, experience range and
        // title. lv8 is checked as the top row with no upper bound.
        assertTrue(shown, shown.contains("lv1\n0-500\n童生"));
        assertTrue(shown, shown.contains("lv8\n8001-无上限\n状元"));
    }
}
