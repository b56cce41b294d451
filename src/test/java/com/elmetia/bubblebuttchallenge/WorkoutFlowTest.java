/*
 * Drives MainActivity under Robolectric through the Workout tab, then checks titles, progress
 * texts, dialogs, alarms and started intents. setUp must reset the singletons before it builds the
 * activity. Small helpers click a view and then idle the main looper, so each assertion sees the
 * settled screen. Tests write progress straight to DatabaseHelper before they navigate, and the
 * screens read that state when they open. The static Configs.isPro flag is shared across tests, so
 * tearDown clears it.
 */
package com.elmetia.bubblebuttchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmetia.bubblebuttchallenge.databasehelper.DatabaseHelper;
import com.elmetia.bubblebuttchallenge.model.DayModel;
import com.elmetia.bubblebuttchallenge.utils.Configs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;
import java.util.List;

/**
 * Jobs 2 to 10 and 15: the Workout tab, a level's plan, a day's exercises, detail and play.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutFlowTest {

    /**
     * Every helper looks up views through this field. One test replaces it with a second activity
     * after changing the pro flag.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The reset has to come first, or the new activity would pick up singletons made for a
        // previous test's Application.
        Singletons.reset();
        // AsyncTask background work runs inline on the calling thread. Anything it posts back to
        // the main looper is then delivered by idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        // isPro is static, so a value set by one test would otherwise carry into later tests in
        // the same process.
        Configs.isPro = false;
    }

    private void idle() {
        // The main looper is paused, so clicks only queue work. idle() runs every task that is
        // due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title() {
        return text(R.id.actionbarTitle);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private void openLevel(int level) {
        ListView levels = (ListView) main.findViewById(R.id.listLevel);
        // Levels are 1-based and the list is 0-based: level 2 clicks child 1 at position 1 with id
        // 1. getChildAt only sees rows that are laid out.
        levels.performItemClick(levels.getChildAt(level - 1), level - 1, level - 1);
        idle();
    }

    private void openDay(int day_no) {
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.grid_view);
        // findViewHolderForAdapterPosition returns null for a position that is not bound, so the
        // day's cell must already be on screen. Day 7 is position 6.
        grid.findViewHolderForAdapterPosition(day_no - 1).itemView.performClick();
        idle();
    }

    private ListView exercises() {
        return (ListView) main.findViewById(R.id.listDailyExercises);
    }

    private void tick(int row) {
        // Clicks the row's checkbox, not the row itself, because a row click opens the exercise
        // detail instead.
        exercises().getChildAt(row).findViewById(R.id.exCheck).performClick();
        idle();
    }

    @Test
    public void workoutTabListsLevelsWithBannerUnlessPro() {
        ListView levels = (ListView) main.findViewById(R.id.listLevel);
        assertEquals(3, levels.getCount());
        assertEquals("Beginner", ((TextView) levels.getChildAt(0)).getText().toString());
        // The banner shows here because isPro is still false from tearDown's reset.
        assertTrue(main.findViewById(R.id.banner).isShown());

        Configs.isPro = true;
        // A fresh activity is built after setting the flag, because the running one already laid
        // out its banner.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertFalse(main.findViewById(R.id.banner).isShown());
    }

    @Test
    public void levelOpensThirtyDayPlanWithProgress() {
        DatabaseHelper helper = new DatabaseHelper(main);
        // The arguments run day, level, status: days 1 and 2 of level 2 are marked done, which
        // gives 2 of 30.
        helper.updateStatusDayLevel(1, 2, 1);
        helper.updateStatusDayLevel(2, 2, 1);
        openLevel(2);
        assertEquals("Intermediate", title());
        assertEquals(30, ((RecyclerView) main.findViewById(R.id.grid_view)).getAdapter().getItemCount());
        // 2 of 30 days is 6.67%: the text rounds, the bar truncates.
        assertEquals("Progress 7% | 28 days left", text(R.id.progressTv));
        assertEquals(6, ((ProgressBar) main.findViewById(R.id.progressBar)).getProgress());
        assertTrue(main.findViewById(R.id.rightButton).isShown());
    }

    @Test
    public void dayOpensOnlyWhenEveryEarlierDayIsDone() {
        openLevel(1);
        // Day 1 is not done, so opening day 2 shows the error dialog and the title stays on the
        // level.
        openDay(2);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Error", shadowOf(alert).getTitle().toString());
        assertEquals(main.getString(R.string.error_can_next), shadowOf(alert).getMessage().toString());
        assertEquals("Beginner", title());

        new DatabaseHelper(main).updateStatusDayLevel(1, 1, 1);
        // The open plan does not re-read the database, so the test goes back and reopens the level
        // to see day 1 as done.
        click(R.id.backButton);
        openLevel(1);
        openDay(2);
        assertEquals("Day 02 OF 30", title());
    }

    @Test
    public void refreshResetsLevelOnlyAfterConfirm() {
        DatabaseHelper helper = new DatabaseHelper(main);
        helper.updateStatusDayLevel(1, 1, 1);
        helper.updateStatusDay(1, 1, 1, 1);
        openLevel(1);
        click(R.id.rightButton);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Progress 3% | 29 days left", text(R.id.progressTv));

        click(R.id.rightButton);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Progress 0% | 30 days left", text(R.id.progressTv));
        assertEquals(0, helper.getListDailyExercises(1, 1).get(0).getStatus());
    }

    @Test
    public void dayListShowsTitleExercisesAndStartButton() {
        // Days 1 to 6 are marked done so that day 7 passes the earlier-days rule.
        for (int day = 1; day < 7; day++)
            new DatabaseHelper(main).updateStatusDayLevel(day, 1, 1);
        openLevel(1);
        openDay(7);
        assertEquals("Day 07 OF 30", title());
        View row = exercises().getChildAt(0);
        assertEquals("Squats", ((TextView) row.findViewById(R.id.exNameTv)).getText().toString());
        assertEquals("x16", ((TextView) row.findViewById(R.id.exCountTv)).getText().toString());
        // The Start button counts as shown when its parent container is visible.
        assertEquals(View.VISIBLE, ((View) main.findViewById(R.id.loadMoreBtn).getParent()).getVisibility());
    }

    @Test
    public void ticksGoInOrderAndOnlyTheLastCompletesTheDay() {
        openLevel(1);
        openDay(1);
        // Ticking row 1 before row 0 is ignored, so that exercise's stored status stays 0.
        tick(1);
        assertEquals(0, new DatabaseHelper(main).getListDailyExercises(1, 1).get(1).getStatus());
        // Rows 0 to 3 ticked in order are saved, but the day is still open and no dialog appears
        // until the fifth row.
        for (int row = 0; row < 4; row++)
            tick(row);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, new DatabaseHelper(main).getListDayLevel(1).get(0).getStatus());

        // The last tick marks every exercise and the day as done, shows the completion dialog and
        // schedules a reminder.
        tick(4);
        for (DayModel item : new DatabaseHelper(main).getListDailyExercises(1, 1))
            assertEquals(1, item.getStatus());
        assertEquals(1, new DatabaseHelper(main).getListDayLevel(1).get(0).getStatus());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        Calendar at = Calendar.getInstance();
        // Turns the trigger time into a calendar, so the test can check it falls on tomorrow's
        // date at hour 20.
        at.setTimeInMillis(shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void completionDialogSharesAndSaves() {
        List<DayModel> day = new DatabaseHelper(main).getListDailyExercises(1, 1);
        // Every exercise except the last is marked done directly, so one tick on the final row
        // finishes the day.
        for (int i = 0; i < day.size() - 1; i++)
            new DatabaseHelper(main).updateStatusDay(1, 1, day.get(i).getEx_id(), 1);
        openLevel(1);
        openDay(1);
        tick(day.size() - 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogShareButton).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text must start with the completion string followed by the day number, here "
        // 1 ".
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                main.getString(R.string.share_day_complete_first_content) + " 1 "));

        // A second tick on the final row brings up the completion dialog again. Its Save button
        // returns to the plan, now showing 1 of 30 days done.
        tick(day.size() - 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogSaveButton).performClick();
        idle();
        assertEquals("Progress 3% | 29 days left", text(R.id.progressTv));
    }

    @Test
    public void rowOpensExerciseDetail() {
        openLevel(1);
        openDay(1);
        // An item click on row 2 opens the third exercise's detail, unlike tick(), which only
        // toggles the checkbox.
        exercises().performItemClick(exercises().getChildAt(2), 2, 2);
        idle();
        assertEquals("Glute Bridges", text(R.id.exNameTv));
        assertNotNull(text(R.id.exDescriptionTv));
        assertTrue(main.findViewById(R.id.backButton).isShown());
    }

    @Test
    public void startButtonPlaysTheDayThroughToItsEnd() {
        openLevel(3);
        // Day 1 has no earlier days, so level 3 opens it without seeding progress.
        openDay(1);
        click(R.id.loadMoreBtn);
        // During play the name is prefixed with the position out of the day's five exercises.
        assertEquals("1/5 Squats", text(R.id.exNameTv));
        assertEquals("x30", text(R.id.exCountTv));
        for (int i = 0; i < 4; i++)
            click(R.id.nextBtn);
        assertEquals("5/5 Fire Hydrants", text(R.id.exNameTv));
        // Next on the fifth exercise ends play and goes back to the day's exercise list.
        click(R.id.nextBtn);
        assertNotNull(main.findViewById(R.id.listDailyExercises));
    }

    @Test
    public void backPopsTheCurrentTabAndTabsKeepTheirStacks() {
        openLevel(1);
        openDay(1);
        click(R.id.tabSettings);
        assertEquals("Settings", title());
        // Going back to Workout restores that tab's own stack, so the day screen is still on top.
        click(R.id.tabWorkout);
        assertEquals("Day 01 OF 30", title());
        click(R.id.backButton);
        assertEquals("Beginner", title());
        // System back pops the workout stack to its root. There the app title shows and the back
        // button hides.
        main.onBackPressed();
        idle();
        assertEquals("BUBLE BUTT CHALLENGE", title());
        assertFalse(main.findViewById(R.id.backButton).isShown());
    }
}
