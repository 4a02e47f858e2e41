/*
 * Builds game notifications on an Android channel and schedules them through AlarmManager to be
 * delivered days later. Constructing an object records it as the shared static instance and
 * creates the channel. When asked, it also calls manageAndroidAlarmNotifications. That method
 * clears the two fixed notification ids, picks a title and text pair from string resources for
 * each id, and passes each pair to scheduleNotification. scheduleNotification builds the
 * Notification up front and packs it into a broadcast PendingIntent for BroadcastNotifications,
 * which the alarm fires. stopMessaging undoes both sides by cancelling the alarms and removing any
 * shown notifications for those ids.
 */
package com.talbeto.medievaldynasty;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.talbeto.medievaldynasty.model.droid.Utility;

import java.util.ArrayList;

public class GMessaging
{
    private static final String TAG = "com.talbeto.medaod.not";

    /**
     * Set in the constructor to the most recently built object; getInstance returns null until one
     * has been constructed.
     */
    private static GMessaging instance;

    /**
     * Each id is both a notification id and a PendingIntent request code, so scheduling again with
     * the same id replaces the earlier alarm instead of adding another.
     */
    private int NOTIFICATIONID_0 = 500;
    private int NOTIFICATIONID_1 = 501;

    private final int smallIcon = R.drawable.araldica_91;
    private final int largeIcon = R.mipmap.ad_logo_img;
    /**
     * 2 * 86400 = 172800 seconds (two days) and 5 * 86400 = 432000 seconds (five days); a value of
     * 0 makes manageAndroidAlarmNotifications skip that slot.
     */
    private int delayInSeconds_0 = 2 * (24 * 60 * 60);
    private int delayInSeconds_1 = 5 * (24 * 60 * 60);

    public GMessaging(Context context, boolean manageAlarms)
    {


        instance = this;

        // On API 26+ a notification posted to a channel id that was never created is not shown, so
        // the channel is created before any alarm is scheduled.
        createNotificationChannel(context);

        if (manageAlarms)
            manageAndroidAlarmNotifications(context);
    }

    /**
     * Create the NotificationChannel.
     */
    private void createNotificationChannel(Context context){
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d(TAG, "FCM creazione canale per notifiche ALLARMATE");
            // The same string resource supplies the channel id in both notification builders;
            // changing one without the others sends notifications to a channel that does not
            // exist.
            String channel_id = context.getString(R.string.cst_tratto_passione_3);
            CharSequence name = "RoboBot channel";
            String description = "Channel specific actions for the game";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channel_id, name, importance);
            channel.setDescription(description);

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
    public static GMessaging getInstance()
    {
        return instance;
    }


    private void sendNotificationImmediately(Context context, int idNot, String title, String text)
    {
        Log.d(TAG, "FCM creazione nuova notifica ALLARMATA immediata" + idNot);

        Intent intent = new Intent(context, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent;
        // API 31+ requires an explicit mutability flag on a PendingIntent. FLAG_ONE_SHOT lets the
        // tap intent fire once, and idNot as the request code keeps intents for different ids
        // apart.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            contentIntent = PendingIntent.getActivity(context, idNot, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_ONE_SHOT);
        else
            contentIntent = PendingIntent.getActivity(context, idNot, intent,  PendingIntent.FLAG_ONE_SHOT);

        String channel_id = context.getString(R.string.cst_tratto_passione_3);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(context, channel_id)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setSound(sound)
                .setContentIntent(contentIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // If need to enable multiple simultaneous notifications use an incremental Id
        // otherwise to replace an existent notification, with same Id, whit new one
        notificationManager.notify(idNot, notBuilder.build());
    }

    public void deleteNotification(Context context, int idNot)
    {
        Log.d(TAG, "FCM cancellazione notifica ALLARMATA " + idNot);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(idNot);
    }

    public void manageAndroidAlarmNotifications(Context context){

        // Only shown notifications are cleared here. Pending alarms for the same ids are replaced
        // rather than duplicated, because scheduleNotification reuses the request codes with
        // FLAG_CANCEL_CURRENT and AlarmManager.set replaces an alarm whose intent matches.
        deleteNotification(context, NOTIFICATIONID_0);
        deleteNotification(context, NOTIFICATIONID_1);

        // Titles and descriptions are added in step, so index i in titles pairs with index i in
        // descs; there are eight pairs.
        ArrayList<String> descs = new ArrayList<String>();
        ArrayList<String> titles = new ArrayList<String>();

        titles.add(context.getString(R.string.caratteristica_cibo_descrizione));
        descs.add(context.getString(R.string.barbari_composto_scena_3_scelta_5));

        titles.add(context.getString(R.string.cavaliereindegno_semplice_scena_1_scelta_1));
        descs.add(context.getString(R.string.cavaliereindegno_semplice_scena_1_descrizione_2));

        titles.add(context.getString(R.string.cavalierevestizione_semplice_scena_1_scelta_1));
        descs.add(context.getString(R.string.cavalierevestizione_semplice_scena_1_descrizione_2));

        titles.add(context.getString(R.string.cenafamiglia_composto_scena_3_scelta_1));
        descs.add(context.getString(R.string.cenafamiglia_composto_scena_3_descrizione_1));

        titles.add(context.getString(R.string.cerimonia_semplice_evento_titolo));
        descs.add(context.getString(R.string.cerimonia_semplice_evento_descrizione));

        titles.add(context.getString(R.string.cst_vita_sociale_eti));
        descs.add(context.getString(R.string.cst_tratto_sesso_eti));

        titles.add(context.getString(R.string.fazioni_alleate_composto_scena_2_scelta_2));
        descs.add(context.getString(R.string.fazioni_alleate_composto_scena_2_scelta_1));

        titles.add(context.getString(R.string.mtrl_picker_announce_current_selection));
        descs.add(context.getString(R.string.mtrl_picker_a11y_prev_month));


        // Each slot draws its index independently, so both slots can get the same pair; the index
        // must fall within the eight entries or get throws.
        int numN0 = Utility.getNumero(0, 7);
        int numN1 = Utility.getNumero(0, 7);

        String title;
        String text;

        if (delayInSeconds_0 != 0) {
            title = titles.get(numN0);
            text = descs.get(numN0);

            scheduleNotification(context,(long) delayInSeconds_0, NOTIFICATIONID_0, title, text);
        }

        if (delayInSeconds_1 != 0) {
            title = titles.get(numN1);
            text = descs.get(numN1);
            scheduleNotification(context,(long) delayInSeconds_1, NOTIFICATIONID_1, title, text);
        }
    }

    /**
     * resourceId serves as the request code of both PendingIntents and as the id handed to the
     * receiver.
     */
    public void scheduleNotification(Context context, long delayInSeconds, int resourceId, String title, String text)
    {
        Log.d(TAG, "FCM creazione nuova notifica ALLARMATA " + resourceId + " dopo " + delayInSeconds + " secondi");

        Intent intent = new Intent(context, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            contentIntent = PendingIntent.getActivity(context, resourceId, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        else
            contentIntent = PendingIntent.getActivity(context, resourceId, intent,  PendingIntent.FLAG_CANCEL_CURRENT);

        String channel_id = context.getString(R.string.cst_tratto_passione_3);
        // The notification is built at scheduling time, so its title, text and icons are fixed
        // when the alarm is set, not when it fires.
        Notification notification = new NotificationCompat.Builder(context, channel_id)
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();

        Intent notificationIntent = new Intent(context, BroadcastNotifications.class);
        notificationIntent.putExtra(BroadcastNotifications.NOTIFICATION_ID, resourceId);
        notificationIntent.putExtra(BroadcastNotifications.NOTIFICATION, notification);

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            pendingIntent = PendingIntent.getBroadcast(context, resourceId, notificationIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        else
            pendingIntent = PendingIntent.getBroadcast(context, resourceId, notificationIntent,  PendingIntent.FLAG_CANCEL_CURRENT);

        // Example: for 172800 s the alarm is due 172,800,000 ms after the current elapsedRealtime.
        // delayInSeconds is a long, so the product cannot overflow an int. Elapsed time since boot
        // ignores wall-clock changes, and set() may deliver inexactly on API 19+.
        long futureInMillis = SystemClock.elapsedRealtime() + delayInSeconds*1000;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
    }

    /**
     * Alarms are cancelled before the notifications are removed, so an alarm that is still pending
     * and a notification that is already shown are both cleared for each id.
     */
    public void stopMessaging(Context context)
    {
        cancelAlarm(context, NOTIFICATIONID_0);
        cancelAlarm(context, NOTIFICATIONID_1);
        deleteNotification(context, NOTIFICATIONID_0);
        deleteNotification(context, NOTIFICATIONID_1);
    }

    private void cancelAlarm(Context context, int resourceId)
    {
        // Extras are not part of PendingIntent matching, so a bare intent for the same receiver
        // and request code finds the one scheduleNotification created. FLAG_NO_CREATE returns null
        // instead of creating one when nothing is scheduled.
        Intent notificationIntent = new Intent(context, BroadcastNotifications.class);
        int flags = PendingIntent.FLAG_NO_CREATE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            flags |= PendingIntent.FLAG_MUTABLE;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, resourceId, notificationIntent, flags);
        if (pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            // Cancelling the PendingIntent itself makes later FLAG_NO_CREATE lookups for this id
            // return null.
            pendingIntent.cancel();
        }
    }
}
