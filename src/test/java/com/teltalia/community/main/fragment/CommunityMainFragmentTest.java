/*
 * Tests the community tab of the home screen: the category tabs, the feed of posts under one
 * category, opening a post from a row, and the banner slider. communityTab() opens home(3) and
 * waits for a known post, so both tests start on a loaded feed. The feed check switches the
 * MQFragmentScrollable pager to another category and waits on text inside that pager only. Waiting
 * on the whole screen could match the same posts shown elsewhere. The banner test finds the
 * ViewPager inside the slider view, moves it without animation, lays it out and clicks the second
 * slide.
 */
package com.teltalia.community.main.fragment;

import static com.teltalia.community.CommunityTesting.home;
import static com.teltalia.community.CommunityTesting.layout;
import static com.teltalia.community.CommunityTesting.shown;
import static com.teltalia.community.CommunityTesting.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.activity.HomeActivity;
import com.teltalia.clock.Screen;
import com.teltalia.clock.main.activity.ClockActivity;
import com.teltalia.community.main.activity.PostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import m.query.widget.base.MQFragmentScrollable;

/** The community tab: category tabs, the two-column feed of each, and the banner. */
@RunWith(RobolectricTestRunner.class)
public class CommunityMainFragmentTest {

    static HomeActivity communityTab() {
        HomeActivity home = home(3);
        // The wait is for a post title, so the test goes on only after the first feed has loaded,
        // not only the tabs.
        StubBackend.waitFor(() -> shown(home).contains("今天的番茄炒蛋"));
        return home;
    }

    @Test
    public void feedByCategory() {
        HomeActivity home = communityTab();
        String shown = shown(home);
        // The tab labels appear in this order, joined by newlines, so item index 2 below is 养生交流.
        assertTrue(shown, shown.contains("美食分享\n减脂打卡\n养生交流"));
        assertTrue(shown, shown.contains("小厨官方"));

        MQFragmentScrollable pager = home.findViewById(R.id.vp_main);
        // setCurrentItem(2) selects the third category. Its posts load after the switch, so they
        // are waited for below.
        pager.setCurrentItem(2);
        // read in the community's pager: the home tab beside it shows these posts too
        StubBackend.waitFor(() -> Screen.texts(layout(home).findViewById(R.id.vp_main)).contains("秋季干燥"));
        // Only the pager's own texts are read, so the order check below covers this feed alone.
        shown = Screen.texts(pager);
        // newest first, each with its author and views
        assertTrue(shown, shown.indexOf("每天八杯水") < shown.indexOf("秋季干燥"));
        assertTrue(shown, shown.contains("营养师小李"));
        assertTrue(shown, shown.contains("人浏览"));

        // a row opens its post
        ViewGroup list = (ViewGroup) withText(home, R.id.rv_article_list, "每天八杯水");
        // The first child is the top row, the newest post, so the click should start PostActivity
        // with that post's id, 204.
        list.getChildAt(0).findViewById(R.id.ll_action_main).performClick();
        Intent post = shadowOf(home).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(204, post.getIntExtra("id", 0));
    }

    @Test
    public void bannerSlideOpensClock() {
        HomeActivity home = communityTab();
        ViewPager slides = (ViewPager) ((ViewGroup) home.findViewById(R.id.slider)).getChildAt(0);
        // The slider holds two slides, so index 1 below is the last one.
        assertEquals(2, slides.getAdapter().getCount());
        // Passing false skips the animation, so the page changes at once. layout(home) then lays
        // out the views before a child is clicked.
        slides.setCurrentItem(1, false);
        layout(home);
        slides.getChildAt(1).performClick();
        Intent clock = shadowOf(home).getNextStartedActivity();
        assertEquals(ClockActivity.class.getName(), clock.getComponent().getClassName());
        // The second slide opens ClockActivity for id 2.
        assertEquals(2, clock.getIntExtra("id", 0));
    }
}
