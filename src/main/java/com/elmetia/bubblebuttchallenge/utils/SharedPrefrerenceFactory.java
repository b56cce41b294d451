/*
 * Singleton over the app's SharedPreferences that stores two reminder groups, l and e, each an on
 * flag, an HH:mm time and a text. Getters fall back to the constants below when a key was never
 * written. Each setter writes one key through commitOrApplyPreferences.
 */
package com.elmetia.bubblebuttchallenge.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.elmetia.bubblebuttchallenge.MyApplication;

public class SharedPrefrerenceFactory {
    private static SharedPrefrerenceFactory instant;
    private Context mContext;

    private static final String AB_WORKOUT_PREFERENCE_NAME = "AB_WORKOUT_PREFERENCE_NAME";
    private SharedPreferences prefs;

    /**
     * Defaults until saved: the l reminder starts on at 20:00, and the e reminder starts off at
     * 07:00.
     */
    private static final String l_time = "20:00";
    private static final String l_text = "Got Butt Workout?";
    private static final boolean l_on = true;

    private static final String e_time = "07:00";
    private static final String e_text = "It's workout time!";
    private static final boolean e_on = false;


    public static SharedPrefrerenceFactory getInstant() {
        if (instant == null)
            instant = new SharedPrefrerenceFactory(MyApplication.getAppContext());
        return instant;
    }

    private SharedPrefrerenceFactory(Context context) {
        prefs = MyApplication.getAppPreferences();
        mContext = context;
    }

    /**
     * On the first call only, schedules the l alarm at 20:00 starting tomorrow, matching the
     * l_time default. It then stores isFirstTime as false, so later calls do nothing.
     */
    public void initForFirstTime() {
        Boolean isFirst = prefs.getBoolean("isFirstTime", true);
        if (isFirst) {
            MyNotificationManager.getInstant().updateLazyNotification(20, 0, true);

            // Commit the edits!
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isFirstTime", false);
            commitOrApplyPreferences(editor);
        }
    }


    public Boolean getLOn() {
        return prefs.getBoolean("l_on", l_on);
    }

    public String getLTime() {
        return prefs.getString("l_time", l_time);
    }

    public String getLText() {
        return prefs.getString("l_text", l_text);
    }

    public Boolean getEOn() {
        return prefs.getBoolean("e_on", e_on);
    }

    public String getETime() {
        return prefs.getString("e_time", e_time);
    }

    public String getEText() {
        return prefs.getString("e_text", e_text);
    }


    public void saveEOn(boolean val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("e_on", val);
        commitOrApplyPreferences(editor);
    }

    public void saveETime(String val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("e_time", val);
        commitOrApplyPreferences(editor);
    }

    public void saveEText(String val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("e_text", val);
        commitOrApplyPreferences(editor);
    }

    public void saveLOn(boolean val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("l_on", val);
        commitOrApplyPreferences(editor);
    }

    public void saveLTime(String val) {
        Log.i("Seven:", "time:" + val);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("l_time", val);
        commitOrApplyPreferences(editor);
    }

    public void saveLText(String val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("l_text", val);
        commitOrApplyPreferences(editor);
    }


    /**
     * apply writes to disk asynchronously and exists from API 9; commit is the synchronous path
     * for older releases.
     */
    @SuppressLint("NewApi")
    public static void commitOrApplyPreferences(SharedPreferences.Editor editor) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD)
            editor.apply();
        else
            editor.commit();
    }
}
