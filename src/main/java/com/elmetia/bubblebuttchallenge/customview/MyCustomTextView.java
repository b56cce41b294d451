/*
 * A TextView subclass with only the two constructors that code and layout inflation call; it adds
 * no behaviour.
 */
package com.elmetia.bubblebuttchallenge.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view.
 */
public class MyCustomTextView extends TextView {

    public MyCustomTextView(Context context) {
        super(context);
    }

    public MyCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
