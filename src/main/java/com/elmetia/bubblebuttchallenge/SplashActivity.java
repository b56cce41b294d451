/*
 * Runs the one-time preference setup, starts the tab screen and finishes itself, so Back from the
 * tabs never returns here. It shows no layout of its own.
 */
package com.elmetia.bubblebuttchallenge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elmetia.bubblebuttchallenge.utils.SharedPrefrerenceFactory;

/**
 * Launcher and the reminders' tap target: schedules the first reminder once, then opens the tabs.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPrefrerenceFactory.getInstant().initForFirstTime();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
