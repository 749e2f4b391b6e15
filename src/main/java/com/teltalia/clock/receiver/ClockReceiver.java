/*
 * On any broadcast it receives, posts a fixed reminder notification whose tap opens HomeActivity.
 * On API 26 and above it first registers the notification channel that those versions require.
 */
package com.teltalia.clock.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.activity.HomeActivity;

public class ClockReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context ctx, Intent intent) {

        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        // Request code 0 combined with FLAG_UPDATE_CURRENT means every broadcast reuses and
        // updates the same PendingIntent rather than creating a new one.
        PendingIntent pintent = PendingIntent.getActivity(ctx, 0, new Intent(ctx, HomeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notify;

        if (Build.VERSION.SDK_INT >= 26) {

            NotificationChannel channel = new NotificationChannel("channel_01", "我是渠道名字", NotificationManager.IMPORTANCE_LOW);

            // This runs on every broadcast, and creating a channel whose id already exists does
            // not add a second channel.
            manager.createNotificationChannel(channel);

            notify = new Notification.Builder(ctx).setChannelId("channel_01").setContentIntent(pintent).setContentTitle("诗词打卡活动提醒").setContentText("今日的诗词打卡时间到了，不要忘记哦！").setSmallIcon(R.mipmap.ic_launcher).build();

        } else {
            // Only this pre-26 branch sets the notification as ongoing, so on those versions the
            // user cannot swipe it away.
            notify = new NotificationCompat.Builder(ctx).setContentTitle("诗词打卡活动提醒").setContentIntent(pintent).setContentText("今日的诗词打卡时间到了，不要忘记哦！").setSmallIcon(R.mipmap.ic_launcher).setOngoing(true).build();
        }

        // A fixed id is used, so each new reminder replaces the earlier one instead of stacking
        // beside it.
        manager.notify(111123, notify);
    }
}
