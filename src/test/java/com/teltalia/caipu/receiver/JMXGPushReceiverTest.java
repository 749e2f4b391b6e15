/*
 * Exercises the push receiver and the unread badge on the home tab bar. `inFront` decides which
 * app counts as in front by installing a fake task list on the shadow `ActivityManager`. `push`
 * sends the push-message broadcast with a title and content, then idles the main looper so the
 * receiver has run before the caller asserts. `notifications()` reads what was posted through the
 * shadow `NotificationManager`. StubBackend seeds the server's messages, and `Screen` reads the
 * texts the user sees. The last test reads the bound push aliases from a shared-preferences set.
 */
package com.teltalia.caipu.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.main.activity.HomeActivity;
import com.teltalia.caipu.main.activity.LaunchActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.clock.Screen;
import com.teltalia.clock.main.activity.ClockListActivity;
import com.teltalia.message.activity.MessageActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/** The unread badge on the "我的" tab, and push: a message in front refreshes it, in the background it posts a notification opening the messages, with the app not running one starting it on the messages; the alias follows log in and log out. */
@RunWith(RobolectricTestRunner.class)
public class JMXGPushReceiverTest {

    /**
     * Every helper here works on the application's context, not an activity's.
     */
    static Context context() {
        return MainApplication.$.getContext();
    }

    /** The device's top task shows an activity of packageName. */
    static void inFront(String packageName) {
        // The single task replaces any list set earlier, so each call fully decides what is on
        // top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    static void push(String title, String content) {
        // `setPackage` limits delivery to this app's own receivers.
        context().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(context().getPackageName())
                .putExtra("title", title).putExtra("content", content));
        // Runs the receiver and anything it posts to the main looper. Without this, the badge or
        // notification checks would run too early.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<Notification> notifications() {
        return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void badgeCountsUnreadAndPushInFrontRefreshesIt() {
        StubBackend.signIn();
        // The unread message exists before `HomeActivity` is built, so its first load counts it.
        StubBackend.start().message(Screen.uid(), "reply", "小明回复了你", "看起来很好吃");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View tabs = home.findViewById(R.id.tab_bar_main);
        // `Screen.texts` ends each text with "|". So "|1|" matches only a view whose whole text is
        // "1", not "12".
        StubBackend.waitFor(() -> Screen.texts(tabs).contains("|1|"));
        // the app answers a GET again within a second from its cache; the next message comes later
        StubBackend.pastHttpCache();

        // The server gets the second message before the push arrives, so the refresh the push
        // triggers finds two unread.
        StubBackend.start().message(Screen.uid(), "clock", "打卡提醒", "新的打卡活动开始了");
        inFront(context().getPackageName());
        push("打卡提醒", "新的打卡活动开始了");
        StubBackend.waitFor(() -> Screen.texts(tabs).contains("|2|"));
        // With the app in front the push only refreshes the badge, so nothing is posted.
        assertTrue(notifications().isEmpty());

        // Moves to tab index 4. The message entry is found only once it is actually shown.
        home.scrollTo(4);
        StubBackend.waitFor(() -> home.findViewById(R.id.tv_message) != null && home.findViewById(R.id.tv_message).isShown());
        home.findViewById(R.id.tv_message).performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushInBackgroundPostsNotificationOpeningMessages() {
        StubBackend.start();
        Robolectric.buildActivity(ClockListActivity.class).setup();
        // A launcher package on top means the app is in the background.
        inFront("com.android.launcher");
        push("小明回复了你", "看起来很好吃");
        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        assertEquals("小明回复了你", shadowOf(posted.get(0)).getContentTitle().toString());
        // The notification's `PendingIntent` keeps the intent it will fire, and that intent must
        // target `MessageActivity`.
        assertEquals(MessageActivity.class.getName(), shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushWhileNotRunningStartsOnTheMessagesAfterHome() {
        StubBackend.signIn();
        StubBackend.start().message(Screen.uid(), "reply", "小明回复了你", "看起来很好吃");
        // no screen of the app is up
        ManagerFactory.instance(MainApplication.$).createAppManager().setAppRunning(false);
        push("小明回复了你", "看起来很好吃");
        // Starts the app the way tapping the notification would: `LaunchActivity` is built with
        // the notification's saved intent.
        Intent start = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, start).setup().get();
        // `LaunchActivity` moves on asynchronously, so the test waits until it has started
        // something.
        StubBackend.waitFor(() -> shadowOf(launch).peekNextStartedActivity() != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(launch).getNextStartedActivity()).setup().get();
        Intent next;
        // Drains the activities home started until it reaches `MessageActivity`. The
        // `assertNotNull` check ends the loop with a failure when the list runs out.
        do {
            // a first run opens the health form first
            next = shadowOf(home).getNextStartedActivity();
            assertNotNull("the messages did not open", next);
        } while (!MessageActivity.class.getName().equals(next.getComponent().getClassName()));

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, next).setup().get();
        StubBackend.waitFor(() -> Screen.texts(messages).contains("小明回复了你|"));
        assertTrue(Screen.texts(messages).contains("我的消息|"));
        // Back leaves the messages for the home screen under them
        messages.onBackPressed();
        assertTrue(messages.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void aliasIsBoundAtLogInAndRemovedAtLogOut() {
        StubBackend.signIn();
        String alias = String.valueOf(Screen.uid());
        // The alias is bound asynchronously after sign-in, so the test waits for it.
        StubBackend.waitFor(() -> accounts().contains(alias));
        ManagerFactory.instance(MainApplication.$).createUserAuthManager().removeAuth();
        // The alias is expected gone right after `removeAuth`, with no wait.
        assertTrue(!accounts().contains(alias));
    }

    static Set<String> accounts() {
        // Reads the "accounts" string set, and gives an empty set when nothing has been bound.
        return context().getSharedPreferences("xg_push_stand_in", Context.MODE_PRIVATE).getStringSet("accounts", Collections.emptySet());
    }
}
