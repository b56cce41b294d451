/*
 * A plain holder for one day_level row, filled by DatabaseHelper.getListDayLevel and read by
 * DailyPlanAdapter; every field starts at 0 and nothing is checked.
 */
package com.elmetia.bubblebuttchallenge.model;

/**
 * One day of a level's plan. Status 1 means done and 0 means not done.
 */
public class DayLevelModel {
    private int day_no;

    private int level;

    private int status;

    public int getDay_no() {
        return day_no;
    }

    public void setDay_no(int day_no) {
        this.day_no = day_no;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
