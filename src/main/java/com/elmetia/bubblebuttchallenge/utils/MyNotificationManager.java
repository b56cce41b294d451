/*
 * Schedules and posts the two reminder notifications. updateEveryDayNotification and
 * updateLazyNotification register daily repeating RTC_WAKEUP alarms whose broadcasts reach
 * EveryDayReceiver and LazyReceiver. Those receivers call the generate methods, which check the
 * matching on flag in SharedPrefrerenceFactory. Each then either cancels its posted notification
 * or builds one titled with the stored text that opens SplashActivity. The singleton keeps the
 * application context taken from MyApplication on first use.
 */
package com.elmetia.bubblebuttchallenge.utils;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.elmetia.bubblebuttchallenge.MyApplication;
import com.elmetia.bubblebuttchallenge.R;
import com.elmetia.bubblebuttchallenge.SplashActivity;

import java.util.Calendar;

public class MyNotificationManager {
    /**
     * Lazily created on the first getInstant call.
     */
    private static MyNotificationManager instant;
    private Context mContext;

    /**
     * Posting again with the same notification id replaces the shown notification, and cancel uses
     * the same id to remove it.
     */
    private static int EVERY_DAY_NOTFICATION_ID = 24615;
    private static int LAZY_NOTFICATION_ID = 25615;

    /**
     * Request codes for the alarm PendingIntents. Together with the receiver class, they keep the
     * two alarms distinct, so rescheduling one with FLAG_CANCEL_CURRENT leaves the other alone.
     */
    private static int EVERY_DAY_PENDING_ID = 26615;
    private static int LAZY_PENDING_ID = 27615;

    public static MyNotificationManager getInstant() {
        if (instant == null)
            instant = new MyNotificationManager(MyApplication.getAppContext());
        return instant;
    }

    private MyNotificationManager(Context context) {
        mContext = context;
    }

    public void generateEveryDayPushNotification() {

        // The alarm still fires daily when the toggle is off. This branch only removes any earlier
        // notification and posts nothing.
        if (!SharedPrefrerenceFactory.getInstant().getEOn()) {

            NotificationManager mNotificationManager = (NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(EVERY_DAY_NOTFICATION_ID);

            return;
        }


        NotificationManager mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating one with an id that already
        // exists does not duplicate it, so doing this on every post ensures the channel is there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Configure the notification channel.
            NotificationChannel channel = new NotificationChannel("wourkOutAppChanel", "wourkOutAppChanel", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("wourkOutAppChanel");
            mNotificationManager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(mContext, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means both generate methods resolve to the same
        // PendingIntent, since their intents are equal.
        PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "wourkOutAppChanel");
        // The second setDefaults call overrides DEFAULT_ALL, leaving sound and lights without
        // vibration.
        builder.setAutoCancel(true).setDefaults(NotificationCompat.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.notification)
                .setContentTitle(SharedPrefrerenceFactory.getInstant().getEText())
                .setContentText(mContext.getResources().getString(R.string.tap_to_workout))
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS)
                .setContentIntent(pIntent)
                .setContentInfo("Info");


        mNotificationManager.notify(EVERY_DAY_NOTFICATION_ID, builder.build());
    }

    public void generateLazyPushNotification() {

        if (!SharedPrefrerenceFactory.getInstant().getLOn()) {
            NotificationManager mNotificationManager = (NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(LAZY_NOTFICATION_ID);
            return;
        }

        // Same channel id as the every-day notification, so both reminders share one user-visible
        // channel setting.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("wourkOutAppChanel", "wourkOutAppChanel", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("wourkOutAppChanel");
            mContext.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }

        Intent intent = new Intent(mContext, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "wourkOutAppChanel");
        builder.setAutoCancel(true).setDefaults(NotificationCompat.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.notification)
                .setContentTitle(SharedPrefrerenceFactory.getInstant().getLText())
                .setContentText(mContext.getResources().getString(R.string.tap_to_workout))
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS)
                .setContentIntent(pIntent)
                .setContentInfo("Info");


        NotificationManager mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(LAZY_NOTFICATION_ID, builder.build());
    }

    /**
     * Builds today's date, or tomorrow's when isTomorrow, at hour:minute:00. For example, at 21:30
     * a call with 20, 0, false gives 20:00 today, which has already passed. AlarmManager fires a
     * past trigger time right away, then repeats every INTERVAL_DAY.
     */
    public void updateEveryDayNotification(int hour, int minute, boolean isTomorrow) {
        Calendar cur_cal = Calendar.getInstance();
        if (isTomorrow)
            cur_cal.add(Calendar.DATE, 1);
        cur_cal.set(Calendar.HOUR_OF_DAY, hour);
        cur_cal.set(Calendar.MINUTE, minute);
        cur_cal.set(Calendar.SECOND, 0);
        final long TIME_TO_AWAKE = cur_cal.getTimeInMillis();
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with this request code, so the new
        // schedule replaces the old one rather than adding a second alarm.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, TIME_TO_AWAKE, AlarmManager.INTERVAL_DAY,
                PendingIntent.getBroadcast(mContext, EVERY_DAY_PENDING_ID, new Intent(mContext, EveryDayReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT)
        );
    }

    /**
     * Same steps as updateEveryDayNotification, with the lazy request code and LazyReceiver.
     */
    public void updateLazyNotification(int hour, int minute, boolean isTomorrow) {
        Log.i("Seven:", "updateLazyNotification");
        Calendar cur_cal = Calendar.getInstance();

        if (isTomorrow)
            cur_cal.add(Calendar.DATE, 1);

        cur_cal.set(Calendar.HOUR_OF_DAY, hour);
        cur_cal.set(Calendar.MINUTE, minute);
        cur_cal.set(Calendar.SECOND, 0);

        final long TIME_TO_AWAKE = cur_cal.getTimeInMillis();
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, TIME_TO_AWAKE, AlarmManager.INTERVAL_DAY,
                PendingIntent.getBroadcast(mContext, LAZY_PENDING_ID, new Intent(mContext, LazyReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT)
        );
    }

    /**
     * Parses the stored l time; for example, "20:00" splits into 20 and 0. It then restarts the l
     * alarm from tomorrow, so its next trigger skips today. A stored value without a colon or with
     * non-digits would throw here.
     */
    public void updateForDailyExerciseComplete() {
        String[] splitData = SharedPrefrerenceFactory.getInstant().getLTime().split(":");
        updateLazyNotification(Integer.parseInt(splitData[0]), Integer.parseInt(splitData[1]), true);
    }

}
