/*
 * Stores and reads the user name in the app's shared preferences under "user_name". getUserName
 * returns an empty string when none is saved.
 */
package com.elmetia.bubblebuttchallenge.utils;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.elmetia.bubblebuttchallenge.MyApplication;

public class UserUtils {

    final static String PREF_USER_NAME = "user_name";

    /**
     * Editing goes through SharedPrefrerenceFactory.commitOrApplyPreferences.
     */
    @SuppressLint("CommitPrefEdits")
    public static void saveUserName(String value) {
        SharedPreferences.Editor editor = MyApplication.getAppPreferences().edit();
        editor.putString(PREF_USER_NAME, value);
        SharedPrefrerenceFactory.commitOrApplyPreferences(editor);
    }

    public static String getUserName() {
        return MyApplication.getAppPreferences().getString(PREF_USER_NAME, "");
    }
}
