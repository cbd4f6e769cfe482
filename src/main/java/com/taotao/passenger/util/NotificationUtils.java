/*
 * Holds a Context and the system NotificationManager, and on Android 8.0 and later registers the
 * single low-importance channel in the constructor, so notifications built afterwards can post to
 * it. Callers chain the setters to stage an optional content intent, custom RemoteViews, extra
 * flag bits and the alert-once switch, and then call getNotification, which reads that staged
 * state into a fresh builder. The setters only store fields, so staged values carry over into
 * every later getNotification call on the same instance. clearNotification cancels only the fixed
 * id, so it removes a notification only if one was posted with that id through getManager.
 */
package com.taotao.passenger.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

/**
 * Builds the app's notifications (one channel) and clears them.
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "passenger";
    private static final int NOTIFICATION_ID = 1;
    private final Context context;
    private final NotificationManager manager;
    private PendingIntent contentIntent;
    private RemoteViews content;
    private int flags;
    private boolean onlyAlertOnce;

    public NotificationUtils(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "通知", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public NotificationManager getManager() {
        return manager;
    }

    public NotificationUtils setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
        return this;
    }

    public NotificationUtils setContent(RemoteViews content) {
        this.content = content;
        return this;
    }

    public NotificationUtils setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public NotificationUtils setOnlyAlertOnce(boolean onlyAlertOnce) {
        this.onlyAlertOnce = onlyAlertOnce;
        return this;
    }

    public Notification getNotification(String title, String text, int icon) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setContentTitle(title).setContentText(text).setSmallIcon(icon).setOnlyAlertOnce(onlyAlertOnce);
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        if (content != null) {
            builder.setContent(content);
        }
        Notification notification = builder.build();
        // OR-ed into the flags the builder produced, so bits it already set stay; the default 0
        // changes nothing.
        notification.flags |= flags;
        return notification;
    }

    public void clearNotification() {
        manager.cancel(NOTIFICATION_ID);
    }
}
