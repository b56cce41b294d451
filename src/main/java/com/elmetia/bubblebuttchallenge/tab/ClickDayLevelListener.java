/*
 * Callback for a tap on a day cell, implemented by DailyPlanFragment to open that day's exercises.
 */
package com.elmetia.bubblebuttchallenge.tab;

public interface ClickDayLevelListener {
    public void onClickDay(final int day_no, final int level);
}
