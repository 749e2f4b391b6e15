/*
 * Checks the daily reminders that the clock manager schedules for joined challenges. The test
 * marks the signed-in user as joined to challenges 2 and 1 on the stub backend, reads each one's
 * info through the manager, and calls addAlert for each in turn. It then inspects the alarms
 * recorded by Robolectric's AlarmManager shadow: how many there are, their 08:00 time, their span,
 * and that all lie in the future. Finally it fires one alarm's PendingIntent and checks the single
 * notification it posts.
 */
package com.teltalia.clock.manager.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.main.activity.HomeActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.clock.Screen;
import com.teltalia.clock.manager.interfaces.IClockManager;
import com.teltalia.clock.model.ClockInfoModel;
import com.teltalia.clock.model.ClockModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

/** K6 The daily reminder of a joined challenge: one alarm a day at 08:00 from start to end (none for days past, none replacing another challenge's), posting a notification that opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ClockManagerTest {

    /**
     * The one-element array lets the callback lambda store the result. waitFor polls until the
     * callback has run, then unwraps the ClockModel's base info.
     */
    private static ClockInfoModel info(IClockManager clocks, int id) {
        AsyncManagerResult[] result = new AsyncManagerResult[1];
        clocks.info(id, true, r -> result[0] = r);
        StubBackend.waitFor(() -> result[0] != null);
        return result[0].getResult(ClockModel.class).getBaseInfo();
    }

    @Test
    public void remindersAreScheduledDailyAndNotify() throws Exception {
        StubBackend.signIn();
        StubBackend.start().markJoined(Screen.uid(), 2);
        StubBackend.start().markJoined(Screen.uid(), 1);
        IClockManager clocks = ManagerFactory.instance(MainApplication.$).createClockManager();
        // 14 days from the day after tomorrow, and 21 days begun three days ago
        ClockInfoModel later = info(clocks, 2), begun = info(clocks, 1);

        // as ClockActivity does once the payment has succeeded
        clocks.addAlert(2, later.getStartTimeCalendar().getTimeInMillis(), later.getEndTimeCalendar().getTimeInMillis());

        Context context = MainApplication.$.getContext();
        ShadowAlarmManager alarmManager = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarmManager.getScheduledAlarms();
        // The 14-day challenge starts after today, so every one of its days gets one alarm, and 14
        // are expected.
        assertEquals(14, alarms.size());
        // Only the hour is moved to 8 and the minutes are left as they are. The gap below is
        // rounded to whole days, so stray minutes, or an hour from a daylight-saving change, do
        // not alter the count.
        Calendar first = later.getStartTimeCalendar();
        first.set(Calendar.HOUR_OF_DAY, 8);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(0, at.get(Calendar.MINUTE));
        }
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(alarms.stream().mapToLong(ShadowAlarmManager.ScheduledAlarm::getTriggerAtMs).max().getAsLong());
        // Fourteen alarms on consecutive days span 13 day gaps between the first and the last. For
        // example, 13 days plus 20 minutes divided by 86400000 rounds to 13.
        assertEquals(13, Math.round((last.getTimeInMillis() - first.getTimeInMillis()) / 86400000.0));

        // a second challenge keeps the first one's alarms and adds its days still ahead, from today's 08:00 if it is to come
        clocks.addAlert(1, begun.getStartTimeCalendar().getTimeInMillis(), begun.getEndTimeCalendar().getTimeInMillis());
        // Today's 08:00 decides whether today still gets an alarm from the challenge that began
        // three days ago.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 8);
        today.set(Calendar.MINUTE, 0);
        long now = System.currentTimeMillis();
        alarms = alarmManager.getScheduledAlarms();
        // The count is the first challenge's 14 alarms plus 21 days, minus the 3 days already
        // gone, minus today if 08:00 has passed. At 10:00 that gives 14+21-3-1=31, and at 07:00 it
        // gives 32.
        assertEquals(14 + 21 - 3 - (today.getTimeInMillis() < now ? 1 : 0), alarms.size());
        assertTrue(alarms.stream().allMatch(a -> a.getTriggerAtMs() > now));

        // Sending the PendingIntent delivers the alarm. Idling the main looper then lets its
        // handling run, so the notification is posted before it is read.
        alarms.get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("诗词打卡活动提醒", shadowOf(posted.get(0)).getContentTitle().toString());
        // The notification's content intent is unwrapped to the intent it was made from, and that
        // intent must target HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
