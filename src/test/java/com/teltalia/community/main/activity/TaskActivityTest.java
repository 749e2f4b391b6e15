/*
 * Robolectric tests that drive the task screen against StubBackend, whose answers arrive
 * asynchronously, so every check on them polls with StubBackend.waitFor. tasks() signs in, opens
 * it from the home screen's tv_task view and waits for the list, and finished() is the shared
 * check that a row has turned done. Rows are found by their Chinese task name through inRow, so
 * the test code depends on those labels. The rating test also reaches a private Calendar on
 * BaseMainActivity through reflection and moves it back, so no real waiting is needed.
 */
package com.teltalia.community.main.activity;

import static com.teltalia.community.CommunityTesting.home;
import static com.teltalia.community.CommunityTesting.inRow;
import static com.teltalia.community.CommunityTesting.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.caipu.main.activity.HomeActivity;
import com.teltalia.clock.main.activity.ClockListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;

/** The tasks, reached from the 我的 tab: sign-in, sharing the app, rating it, the clock shortcut and the hints. */
@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    /**
     * Signing in comes first, so the task list belongs to a signed-in user. The activity is built
     * from the Intent that the click on tv_task started, so it gets the same extras the app
     * passes.
     */
    static ActivityController<TaskActivity> tasks() {
        StubBackend.signIn();
        HomeActivity home = home(4);
        home.findViewById(R.id.tv_task).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<TaskActivity> tasks = Robolectric.buildActivity(TaskActivity.class, intent).setup();
        // Waiting for two task names, not one, means the inRow lookups in each test run only after
        // both rows have been bound.
        StubBackend.waitFor(() -> shown(tasks.get()).contains("参加打卡活动") && shown(tasks.get()).contains("给应用评分"));
        return tasks;
    }

    /**
     * A row counts as finished once its tv_finish view is shown and its btn_do button is GONE. The
     * wait is on the first because the backend reply comes later. The button is then checked at
     * once.
     */
    static void finished(TaskActivity tasks, String name) {
        StubBackend.waitFor(() -> inRow(tasks, name, R.id.tv_finish).isShown());
        assertEquals(View.GONE, inRow(tasks, name, R.id.btn_do).getVisibility());
    }

    @Test
    public void signInAndShareTheApp() {
        TaskActivity tasks = tasks().get();
        String shown = shown(tasks);
        assertTrue(shown, shown.contains("每日签到") && shown.contains("+10 经验") && shown.contains("发布第一篇帖子"));

        // Each reward toast is read only after finished() returns, so the toast checked belongs to
        // the action just done and not to an earlier one.
        inRow(tasks, "每日签到", R.id.btn_do).performClick();
        finished(tasks, "每日签到");
        assertEquals("签到成功，增加10经验值！", ShadowToast.getTextOfLatestToast());

        inRow(tasks, "分享应用", R.id.btn_do).performClick();
        finished(tasks, "分享应用");
        assertEquals("分享成功，增加10经验值！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateTheApp() throws Exception {
        ActivityController<TaskActivity> controller = tasks();
        TaskActivity tasks = controller.get();
        // Rating starts an activity rather than calling the backend. The check is that the started
        // Intent's data is the store URI for the app's package.
        inRow(tasks, "给应用评分", R.id.btn_do).performClick();
        Intent store = shadowOf(tasks).getNextStartedActivity();
        assertEquals("market://details?id=com.teltalia.caipu", store.getDataString());

        // ten seconds in the store
        StubBackend.pastHttpCache();
        // appRatingCalendar is declared on BaseMainActivity, so the field is looked up there and
        // not on TaskActivity. setAccessible is needed to read it. Adding -10 seconds to that
        // Calendar moves it back in place.
        Field left = BaseMainActivity.class.getDeclaredField("appRatingCalendar");
        left.setAccessible(true);
        ((Calendar) left.get(tasks)).add(Calendar.SECOND, -10);
        // Pausing and then resuming goes through the lifecycle as a return from the store would.
        // The ten seconds moved back above are what lead to the 30-point reward.
        controller.pause().resume();
        StubBackend.waitFor(() -> "评分成功，增加30经验值！".equals(ShadowToast.getTextOfLatestToast()));
        finished(tasks, "给应用评分");
    }

    @Test
    public void shortcutsAndHints() {
        TaskActivity tasks = tasks().get();
        // The clock task is a shortcut only: its button starts ClockListActivity, and no reward is
        // checked here.
        inRow(tasks, "完成打卡", R.id.btn_do).performClick();
        assertEquals(ClockListActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
        inRow(tasks, "发表评论", R.id.btn_do).performClick();
        // The comment and first-post tasks only show directions. The text is read from the alert's
        // title, not its message.
        assertEquals("请到首页->社区->选择一篇文章然后进行评论。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        inRow(tasks, "发布第一篇帖子", R.id.btn_do).performClick();
        assertEquals("请到首页->社区->点击右上角相机进行发帖。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
