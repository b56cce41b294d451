/*
 * Callback by which an exercise row reports a tick, identified by day, level and exercise id;
 * DailyExerciseFragment implements it.
 */
package com.elmetia.bubblebuttchallenge.tab;

public interface ClickDailyExerciseListener {
    public void onClickDailyExercise(int day_no, int level, int ex_id);
}
