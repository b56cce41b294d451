/*
 * Runs on the every-day alarm broadcast and delegates to MyNotificationManager, which posts or
 * cancels the e notification.
 */
package com.elmetia.bubblebuttchallenge.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EveryDayReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MyNotificationManager.getInstant().generateEveryDayPushNotification();
    }
}
