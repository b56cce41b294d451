/*
 * Turns a string resource id into text and hands it to the string form, so a subclass that
 * overrides only the string form receives both kinds of call.
 */
package com.elmetia.bubblebuttchallenge;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's fragment screens. The title goes to the window unless a screen draws its own.
 */
public class BaseActivity extends FragmentActivity {

    public void setActionbarTitle(int titleId) {
        setActionbarTitle(getString(titleId));
    }

    public void setActionbarTitle(String title) {
        setTitle(title);
    }
}
