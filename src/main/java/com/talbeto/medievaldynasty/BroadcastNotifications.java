package com.talbeto.medievaldynasty;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the AlarmManager with the reminder prepared by GMessaging.scheduleNotification: posts
 * the notification it is handed under its id.
 */
public class BroadcastNotifications extends BroadcastReceiver {

    public static final String NOTIFICATION_ID = "notification_id";
    public static final String NOTIFICATION = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        // reminders turned off in configurazione: an alarm set before posts nothing
        if (!appSettings.getset_boolean(context, appSettings.receiveNotifications, appSettings.receiveNotifications_Default, false, false))
            return;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        int id = intent.getIntExtra(NOTIFICATION_ID, 0);
        notificationManager.notify(id, notification);
    }
}
