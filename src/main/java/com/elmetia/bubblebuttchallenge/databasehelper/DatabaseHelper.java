/*
 * Creates and queries the workout database. onCreate runs only when the file does not exist yet
 * and fills all three tables from the string arrays, so later changes to those arrays do not reach
 * an installed database. Every read and write opens the database through the helper and calls
 * close() before returning, so no connection stays open between calls. Readers turn rows into
 * models in day or exercise order; writers change only the status column.
 */
package com.elmetia.bubblebuttchallenge.databasehelper;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elmetia.bubblebuttchallenge.R;
import com.elmetia.bubblebuttchallenge.model.DayLevelModel;
import com.elmetia.bubblebuttchallenge.model.DayModel;
import com.elmetia.bubblebuttchallenge.model.ExerciseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The plan: the exercises (from R.array.exercise_names and exercise_descriptions), each level's (of
 * R.array.levels) 30
 * days (day_level) and each day's exercises in order (day_exercise). Status 1 means done.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Days per level: each level gets day_level rows for days 1 to 30.
     */
    private static final int NUM_DAYS = 30;

    private final Resources mResources;

    public DatabaseHelper(Context context) {
        // Version 1. onUpgrade does nothing, so raising the version would keep the existing rows
        // as they are.
        super(context, "workout.db", null, 1);
        mResources = context.getResources();
    }

    /**
     * Every day lists every exercise; its count grows by one a day and by ten a level.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only exercise has a primary key. The two day tables have none, so their rows are found
        // by day_no, level and ex_id in the WHERE clauses.
        db.execSQL("CREATE TABLE exercise (id INTEGER PRIMARY KEY, name TEXT, description TEXT)");
        db.execSQL("CREATE TABLE day_level (day_no INTEGER, level INTEGER, status INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE day_exercise (day_no INTEGER, level INTEGER, ex_id INTEGER,"
                + " no_ex INTEGER, count_ex INTEGER, status INTEGER DEFAULT 0)");
        String[] names = mResources.getStringArray(R.array.exercise_names);
        // The two arrays are paired by index, so descriptions must have at least as many entries
        // as names.
        String[] descriptions = mResources.getStringArray(R.array.exercise_descriptions);
        for (int i = 0; i < names.length; i++) {
            ContentValues values = new ContentValues();
            // Ids start at 1, so names[0] becomes exercise 1.
            values.put("id", i + 1);
            values.put("name", names[i]);
            values.put("description", descriptions[i]);
            db.insert("exercise", null, values);
        }
        int levels = mResources.getStringArray(R.array.levels).length;
        for (int level = 1; level <= levels; level++) {
            for (int day = 1; day <= NUM_DAYS; day++) {
                ContentValues values = new ContentValues();
                values.put("day_no", day);
                values.put("level", level);
                // This insert must come before ex_id, no_ex and count_ex are added to the same
                // ContentValues, because day_level has no such columns. Reusing the object means
                // every day_exercise row also carries this day_no and level.
                db.insert("day_level", null, values);
                for (int ex = 1; ex <= names.length; ex++) {
                    values.put("ex_id", ex);
                    // no_ex equals ex_id, so a day lists its exercises in id order.
                    values.put("no_ex", ex);
                    // Worked example: level 2, day 5 gives 10*2+5-1 = 24. Level 1 starts at 10 on
                    // day 1, and level 3 reaches 59 on day 30. status is left out, so it takes the
                    // default 0.
                    values.put("count_ex", 10 * level + day - 1);
                    db.insert("day_exercise", null, values);
                }
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<DayLevelModel> getListDayLevel(int level) {
        List<DayLevelModel> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(
                "SELECT day_no, level, status FROM day_level WHERE level = ? ORDER BY day_no",
                new String[]{String.valueOf(level)});
        // moveToNext starts before the first row and visits every row; an unknown level gives an
        // empty list.
        while (c.moveToNext()) {
            DayLevelModel item = new DayLevelModel();
            item.setDay_no(c.getInt(0));
            item.setLevel(c.getInt(1));
            item.setStatus(c.getInt(2));
            list.add(item);
        }
        c.close();
        // Closes the helper's database; the next call opens it again.
        close();
        return list;
    }

    public List<DayModel> getListDailyExercises(int day_no, int level) {
        List<DayModel> list = new ArrayList<>();
        // This is an inner join, so a day_exercise row whose ex_id has no exercise row is left
        // out. Columns are read by position, so the SELECT order must match the reads below.
        Cursor c = getReadableDatabase().rawQuery(
                "SELECT d.day_no, d.level, d.ex_id, d.no_ex, d.count_ex, d.status, e.name, e.description"
                        + " FROM day_exercise d JOIN exercise e ON e.id = d.ex_id"
                        + " WHERE d.day_no = ? AND d.level = ? ORDER BY d.no_ex",
                new String[]{String.valueOf(day_no), String.valueOf(level)});
        while (c.moveToNext()) {
            DayModel item = new DayModel();
            item.setDay_no(c.getInt(0));
            item.setLevel(c.getInt(1));
            item.setEx_id(c.getInt(2));
            item.setNo_ex(c.getInt(3));
            item.setCount_ex(c.getInt(4));
            item.setStatus(c.getInt(5));
            // A new ExerciseModel is made for every row, even when rows share an exercise.
            item.setEx(toExercise(c.getInt(2), c.getString(6), c.getString(7)));
            list.add(item);
        }
        c.close();
        close();
        return list;
    }

    /**
     * Null when no exercise has that id.
     */
    public ExerciseModel getExercise(int id) {
        Cursor c = getReadableDatabase().rawQuery("SELECT name, description FROM exercise WHERE id = ?",
                new String[]{String.valueOf(id)});
        // moveToFirst is false when no row matches, which gives null.
        ExerciseModel ex = c.moveToFirst() ? toExercise(id, c.getString(0), c.getString(1)) : null;
        c.close();
        close();
        return ex;
    }

    private static ExerciseModel toExercise(int id, String name, String description) {
        ExerciseModel ex = new ExerciseModel();
        ex.setId(id);
        ex.setName(name);
        ex.setDescription(description);
        return ex;
    }

    /**
     * True when a row changed.
     */
    public boolean updateStatusDay(int day_no, int level, int ex_id, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // update returns how many rows changed. The three keys match at most one row, because
        // onCreate inserts each day, level and exercise once.
        int changed = getWritableDatabase().update("day_exercise", values, "day_no = ? AND level = ? AND ex_id = ?",
                new String[]{String.valueOf(day_no), String.valueOf(level), String.valueOf(ex_id)});
        close();
        return changed > 0;
    }

    public void updateStatusDayLevel(int day_no, int level, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // Nothing is returned; a day and level with no row simply change nothing.
        getWritableDatabase().update("day_level", values, "day_no = ? AND level = ?",
                new String[]{String.valueOf(day_no), String.valueOf(level)});
        close();
    }

    /**
     * Sets every day and every exercise of the level back to not done.
     */
    public void refreshLevel(int level) {
        ContentValues values = new ContentValues();
        values.put("status", 0);
        String[] args = new String[]{String.valueOf(level)};
        SQLiteDatabase db = getWritableDatabase();
        // These are two separate updates, not wrapped in a transaction.
        db.update("day_level", values, "level = ?", args);
        db.update("day_exercise", values, "level = ?", args);
        close();
    }
}
