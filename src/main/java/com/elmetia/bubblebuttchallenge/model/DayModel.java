/*
 * Mutable holder for one row of a day's exercise list, returned by
 * DatabaseHelper.getListDailyExercises; DailyExerciseFragment matches taps on day_no, level and
 * ex_id and tracks completion through status.
 */
package com.elmetia.bubblebuttchallenge.model;

public class DayModel {
    private int count_ex;

    private int day_no;

    /**
     * 0 marks the placeholder row DailyExerciseFragment adds when a day has no exercises; such a
     * row opens nothing and keeps the start footer hidden.
     */
    private int ex_id;

    private int level;

    private int no_ex;

    /**
     * DailyExerciseFragment treats 0 as not yet done and sets 1 once the exercise is ticked and
     * saved.
     */
    private int status;

    /**
     * May be null, as on that placeholder row.
     */
    private ExerciseModel ex;

    public int getCount_ex() {
        return count_ex;
    }

    public void setCount_ex(int count_ex) {
        this.count_ex = count_ex;
    }

    public int getDay_no() {
        return day_no;
    }

    public void setDay_no(int day_no) {
        this.day_no = day_no;
    }

    public int getEx_id() {
        return ex_id;
    }

    public void setEx_id(int ex_id) {
        this.ex_id = ex_id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getNo_ex() {
        return no_ex;
    }

    public void setNo_ex(int no_ex) {
        this.no_ex = no_ex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ExerciseModel getEx() {
        return ex;
    }

    public void setEx(ExerciseModel ex) {
        this.ex = ex;
    }
}
