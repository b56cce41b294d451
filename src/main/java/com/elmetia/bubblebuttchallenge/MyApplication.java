/*
 * Keeps process-wide state in static fields that screens read directly. onCreate stores the
 * instance and loads the shared scale animation, so getAppContext and getAppPreferences work only
 * after the application has been created. All preferences live in one private file.
 */
package com.elmetia.bubblebuttchallenge;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Holds the application context, the app preferences and the values that screens share.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * Which reminder the settings screens edit: true for e (every day), false for l (lazy).
     */
    public static boolean isSettingForEveryDay = false;

    public static Animation scaleAnim;

    /**
     * Zero until setGridItemWidth is called. DailyPlanAdapter uses it as the cell height, so a
     * value of zero gives cells with no height.
     */
    private static int gridItemWidth;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        scaleAnim = AnimationUtils.loadAnimation(this, R.anim.scale);
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static SharedPreferences getAppPreferences() {
        return instance.getSharedPreferences("AB_WORKOUT_PREFERENCE_NAME", Context.MODE_PRIVATE);
    }

    public static void setGridItemWidth(int width) {
        gridItemWidth = width;
    }

    public static int getGridItemWidth() {
        return gridItemWidth;
    }
}
