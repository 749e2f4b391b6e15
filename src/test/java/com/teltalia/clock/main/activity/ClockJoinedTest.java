/*
 * Covers a challenge once the user has joined. `joined` signs in and has the stub server mark that
 * user joined, which skips payment. The tests then walk the check-in flows for the water challenge
 * (1) and the photo challenge (4). They check the counts and ranking, the countdown of challenge
 * 2, the check-in record, and the success card. Check-in state lives on the stub server. After a
 * check-in, `pastHttpCache` is called before reopening a page, so the page fetches fresh data
 * rather than a cached reply. Private fields are read by reflection through `get`.
 */
package com.teltalia.clock.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.main.activity.CameraShareActivity;
import com.teltalia.caipu.main.activity.EditImageActivity;
import com.teltalia.caipu.main.activity.HealthActivity;
import com.teltalia.caipu.main.dialog.SelectYinshuiDialog;
import com.teltalia.clock.Screen;
import com.teltalia.community.CommunityTesting;
import com.teltalia.community.main.activity.CreatePostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;

/** K7–K10, behind payment: the user is marked joined by the test (seed: clock 1 water running, clock 2 starting in 2 days, clock 4 share food running). */
@RunWith(RobolectricTestRunner.class)
public class ClockJoinedTest {

    /**
     * Signs in first, because the uid comes from the signed-in user. Returns that uid for later
     * checks.
     */
    static int joined(int cid) {
        StubBackend.signIn();
        int uid = Screen.uid();
        StubBackend.start().markJoined(uid, cid);
        return uid;
    }

    /** K7 Water challenge: "打卡" opens the water log, a cup drunk checks in and opens the success card; a second time today is refused. */
    @Test
    public void checkInThroughTheWaterLog() throws Exception {
        joined(1);
        ClockActivity page = ClockActivityTest.open(1);
        // Reads the success count before checking in, so the later wait can tell the new count has
        // arrived.
        int before = succeeded(page);
        page.findViewById(R.id.tv_clock).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(HealthActivity.class.getName(), next.getComponent().getClassName());

        HealthActivity health = Robolectric.buildActivity(HealthActivity.class, next).setup().get();
        View water = health.findViewById(R.id.rl_yinshui);
        // The water entry gets its click listener only after its data has loaded, so tapping
        // earlier would do nothing.
        StubBackend.waitFor(water::hasOnClickListeners);
        water.performClick();
        Dialog cups = ShadowDialog.getLatestDialog();
        assertTrue(cups instanceof SelectYinshuiDialog);
        // Waits for the dialog's private `clock` field. A cup picked before it is set may not
        // check in.
        Field clock = SelectYinshuiDialog.class.getDeclaredField("clock");
        clock.setAccessible(true);
        StubBackend.waitFor(() -> get(clock, cups) != null);
        // Picks the first cup. The check-in should then open `ClockResultActivity` for challenge
        // 1.
        cups.findViewById(R.id.ll_shui_1).performClick();
        StubBackend.waitFor(() -> shadowOf(health).peekNextStartedActivity() != null);
        Intent card = shadowOf(health).getNextStartedActivity();
        assertEquals(ClockResultActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(1, card.getIntExtra("cid", 0));

        // the page first shows the cached answer of before the check-in; then the server's
        StubBackend.pastHttpCache();
        ClockActivity again = ClockActivityTest.open(1);
        // The reopened page may first show the older count, so the test waits until it rises above
        // `before`.
        StubBackend.waitFor(() -> succeeded(again) > before);
        again.findViewById(R.id.tv_clock).performClick();
        // A second tap on the same day is refused with a toast.
        assertEquals("今日打卡已完成，明日再来吧！", ShadowToast.getTextOfLatestToast());
    }

    /** K7 Share-food challenge: "打卡" opens the camera, the photo goes through the editor into a post, which checks in with the post and opens the success card; a second time today is refused. */
    @Test
    public void checkInThroughAPhotoPost() throws Exception {
        int uid = joined(4);
        ClockActivity page = ClockActivityTest.open(4);
        int before = succeeded(page);
        page.findViewById(R.id.tv_clock).performClick();
        Intent camera = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraShareActivity.class.getName(), camera.getComponent().getClassName());

        CameraShareActivity shoot = Robolectric.buildActivity(CameraShareActivity.class, camera).setup().get();
        // Takes the photo, then waits, because the move on to the editor is asynchronous.
        shoot.findViewById(R.id.iv_takephoto).performClick();
        StubBackend.waitFor(() -> shadowOf(shoot).peekNextStartedActivity() != null);
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, shadowOf(shoot).getNextStartedActivity()).setup().get();
        editor.findViewById(R.id.iv_done).performClick();
        StubBackend.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent create = shadowOf(editor).getNextStartedActivity();
        assertEquals(CreatePostActivity.class.getName(), create.getComponent().getClassName());

        CreatePostActivity post = Robolectric.buildActivity(CreatePostActivity.class, create).setup().get();
        // As with the water log, the post screen must have loaded its private `clock` before
        // publishing links the post to the check-in.
        Field clock = CreatePostActivity.class.getDeclaredField("clock");
        clock.setAccessible(true);
        StubBackend.waitFor(() -> get(clock, post) != null);
        ((EditText) post.findViewById(R.id.et_content)).setText("番茄炒蛋");
        // Taps the nav bar's touchable `TextView` whose text is "发布". Matching on text avoids
        // depending on a view id.
        for (View v : post.getNavBar().getTouchables()) {
            if (v instanceof TextView && "发布".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        // Publishing finishes the post screen. Only then is the result card's intent read.
        StubBackend.waitFor(post::isFinishing);
        Intent card = shadowOf(post).getNextStartedActivity();
        assertEquals(ClockResultActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(4, card.getIntExtra("cid", 0));
        // Expects the new post to be first in the user's own posts.
        assertEquals("番茄炒蛋", CommunityTesting.mine().get(0).getExcerpt());
        // the server keeps the new post with the check-in
        int made = CommunityTesting.mine().get(0).getId();
        // Reads the user's logs straight from the stub server, at the host in the "caipu.api.host"
        // system property. The "\\A" delimiter makes the whole reply one token.
        try (Scanner logs = new Scanner(new URL(System.getProperty("caipu.api.host") + "clock/activity/getuserlogs?cid=4&uid=" + uid).openStream(), "UTF-8")) {
            String kept = logs.useDelimiter("\\A").next();
            // The log entry must end with the id of the post just made, which ties the check-in to
            // that post.
            assertTrue(kept, kept.contains("\"post_id\":" + made + "}"));
        }

        StubBackend.pastHttpCache();
        ClockActivity again = ClockActivityTest.open(4);
        StubBackend.waitFor(() -> succeeded(again) > before);
        again.findViewById(R.id.tv_clock).performClick();
        assertEquals("今日打卡已完成，明日再来吧！", ShadowToast.getTextOfLatestToast());
    }

    /** Today's number of check-ins that the page shows. */
    static int succeeded(ClockActivity page) {
        // The text starts with the number, e.g. "12成功" gives `substring(0, 2)`, which is 12. A
        // text without "成功" makes `indexOf` return -1, and `substring` then throws.
        String text = ((TextView) page.findViewById(R.id.tv_success)).getText().toString();
        return Integer.parseInt(text.substring(0, text.indexOf("成功")));
    }

    /**
     * Turns the checked `IllegalAccessException` into an `AssertionError`, so the read can be used
     * inside wait lambdas.
     */
    static Object get(Field field, Object of) {
        try {
            return field.get(of);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** K8 Today's counts and the ranking, a ranked user's record, inviting friends; before the start, the countdown. */
    @Test
    public void countsRankingAndInvite() {
        int uid = joined(1);
        // Checks in through the manager before opening, so the counts and ranking include this
        // user.
        Screen.checkIn(1);
        ClockActivity page = ClockActivityTest.open(1);
        // the last users' avatars, once their pictures have come, keep the 打卡 button on the first screen
        ImageView avatar = ((ViewGroup) page.findViewById(R.id.ll_users)).getChildAt(0).findViewById(R.id.iv_avatar);
        StubBackend.waitFor(() -> avatar.getDrawable() != null);
        String shown = Screen.texts(page);
        // `getGlobalVisibleRect` is true only if some part of the button is on screen.
        assertTrue(page.findViewById(R.id.tv_clock).getGlobalVisibleRect(new Rect()));
        // Requires a success count of at least 1, followed by a failure count, each as its own
        // text.
        assertTrue(shown, shown.matches(".*\\|[1-9][0-9]*成功\\|[0-9]+失败\\|.*"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no1).getVisibility());
        // The first-ranked row shows a time as hh:mm:ss followed by "打卡".
        assertTrue(shown, shown.matches(".*\\|\\d\\d:\\d\\d:\\d\\d打卡\\|.*"));
        page.findViewById(R.id.ll_no1).performClick();
        Intent record = shadowOf(page).getNextStartedActivity();
        assertEquals(ClockLogActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(1, record.getIntExtra("cid", 0));
        assertTrue(record.getIntExtra("uid", 0) > 0);

        page.findViewById(R.id.iv_yaoqing).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Challenge 2 starts in 2 days in the seed, so its page shows the countdown instead of the
        // check-in controls.
        StubBackend.start().markJoined(uid, 2);
        shown = Screen.texts(ClockActivityTest.open(2));
        assertTrue(shown, shown.contains("距离打卡开始还有 2天|"));
        assertTrue(shown, shown.contains("打卡时间："));
    }

    /** K9 My record, from "我的战绩": one row per check-in. */
    @Test
    public void myRecordListsCheckIns() {
        int uid = joined(1);
        Screen.checkIn(1);
        ClockActivity page = ClockActivityTest.open(1);
        // The record link is found by its text. `find` returns null if it is not shown, and
        // `performClick` would then throw.
        Screen.find(page.getWindow().getDecorView(), "我的战绩").performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ClockLogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(uid, next.getIntExtra("uid", 0));

        ClockLogActivity log = Robolectric.buildActivity(ClockLogActivity.class, next).setup().get();
        RecyclerView rows = log.findViewById(R.id.rv_main);
        // The list is filled once its adapter is set, so the texts are read only after that.
        StubBackend.waitFor(() -> rows.getAdapter() != null);
        String shown = Screen.texts(log);
        assertTrue(shown, shown.contains("第4天|"));
        // The row text starts with a space before "打卡成功" and is followed by the check-in's note,
        // "每日饮水", as `Screen.checkIn` sends it.
        assertTrue(shown, shown.contains(" 打卡成功|每日饮水|"));
    }

    /** K10 The success card and sharing it. */
    @Test
    public void successCardShowsAndShares() {
        joined(1);
        Screen.checkIn(1);
        Intent intent = new Intent(MainApplication.$.getContext(), ClockResultActivity.class).putExtra("cid", 1);
        ClockResultActivity card = Robolectric.buildActivity(ClockResultActivity.class, intent).setup().get();
        // Two waits are needed: first the card's layout becomes visible, then its text arrives.
        StubBackend.waitFor(() -> card.findViewById(R.id.rl_main).getVisibility() == View.VISIBLE);
        StubBackend.waitFor(() -> Screen.texts(card).contains("在【示例食谱】完成饮水打卡"));
        String shown = Screen.texts(card);
        assertTrue(shown, shown.contains("打卡成功|分享|"));
        // After one check-in the card shows a total of 1 day and a percentage of users beaten.
        assertTrue(shown, shown.matches(".*\\|累计打卡 \\|1\\| 天\\|击败了 \\|\\d+%\\| 的用户\\|.*"));
        // the control that changes the card's picture
        assertTrue(shown, shown.contains("|换一张图片|"));

        // Tapping "分享" on the card opens the share chooser as an alert dialog.
        Screen.find(card.getWindow().getDecorView(), "分享").performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
