/*
 * Builds and posts simple notifications, choosing a path by Android version. From API 26 (O) it
 * creates a high-importance channel first and uses a channel-bound Notification.Builder; below
 * that it uses a NotificationCompat builder. The NotificationManager is fetched once from the
 * wrapped context and then cached. sendNotification always posts under id 1, so each call replaces
 * the previous notification instead of adding another.
 */
package com.teltalia.caipu.core.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.teltalia.caipu.R;

public class NotificationUtils extends ContextWrapper {

    public static final String id = "channel_1";
    public static final String name = "channel_name_1";
    private NotificationManager manager;

    public NotificationUtils(Context context) {
        super(context);
    }

    /**
     * NotificationChannel exists only from API 26, so this must be reached only behind an O check,
     * as the methods below do; creating a channel whose id already exists does not add a second
     * channel.
     */
    public void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        getManager().createNotificationChannel(channel);
    }

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    public Notification.Builder getChannelNotification(String title, String content, PendingIntent pendingIntent) {
        Notification.Builder builder = new Notification.Builder(getApplicationContext(), id)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setAutoCancel(true);

        // A null intent leaves the notification without a tap action, and sendNotification always
        // passes null.
        if (pendingIntent != null)
            builder.setContentIntent(pendingIntent);

        return builder;
    }

    /**
     * On the pre-O path no channel id is given, and the small icon comes from the app's own
     * resources instead of the system icon used above.
     */
    public NotificationCompat.Builder getNotification_25(String title, String content, PendingIntent pendingIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.notification_app_icon)
                .setAutoCancel(true);

        if (pendingIntent != null)
            builder.setContentIntent(pendingIntent);

        return builder;
    }

    public void sendNotification(String title, String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification notification = getChannelNotification(title, content, null).build();
            getManager().notify(1, notification);
        } else {
            Notification notification = getNotification_25(title, content, null).build();
            getManager().notify(1, notification);
        }
    }

    /**
     * On O and above the channel is created before the manager is returned, so callers can post to
     * channel_1 directly.
     */
    public NotificationManager getNotificationManager(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            return getManager();
        }else {
            return getManager();
        }
    }

    public Notification getNotification(String title, String content, PendingIntent intent){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            return getChannelNotification(title, content, intent).build();
        }else {
            return getNotification_25(title, content, intent).build();
        }
    }
}
