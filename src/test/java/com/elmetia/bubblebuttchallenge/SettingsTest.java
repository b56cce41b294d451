/*
 * Robolectric checks that start MainActivity directly and switch to the Settings tab before each
 * case. They drive the screens by clicks and read stored values back through
 * SharedPrefrerenceFactory and UserUtils. Every click drains the main looper, because transactions
 * committed by MainActivity run only then. The expected defaults are 07:00 with its toggle off for
 * the e reminder and 20:00 with its toggle on for the l reminder, each with a fixed default text.
 */
package com.elmetia.bubblebuttchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elmetia.bubblebuttchallenge.utils.EveryDayReceiver;
import com.elmetia.bubblebuttchallenge.utils.LazyReceiver;
import com.elmetia.bubblebuttchallenge.utils.SharedPrefrerenceFactory;
import com.elmetia.bubblebuttchallenge.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * Jobs 11 to 14 and 16: the Settings tab, reminder time and text, the notifications, the user name.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        // setup runs create, start and resume, so the Workout tab is already showing before the
        // Settings tab is clicked.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(R.id.tabSettings);
    }

    private void click(int id) {
        // performClick calls the view's listener directly; no touch events are simulated.
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowBothRemindersAndTogglesStoreAtOnce() {
        assertEquals("07:00", text(R.id.eTimeTv));
        assertEquals("It's workout time!", text(R.id.eTextTv));
        assertFalse(((ToggleButton) main.findViewById(R.id.eToggleButton)).isChecked());
        assertEquals("20:00", text(R.id.lTimeTv));
        assertEquals("Got Butt Workout?", text(R.id.lTextTv));
        assertTrue(((ToggleButton) main.findViewById(R.id.lToggleButton)).isChecked());

        // Each toggle click changes the stored flag at once, with no save step: e goes from off to
        // on and l from on to off.
        click(R.id.eToggleButton);
        click(R.id.lToggleButton);
        assertTrue(SharedPrefrerenceFactory.getInstant().getEOn());
        assertFalse(SharedPrefrerenceFactory.getInstant().getLOn());
    }

    @Test
    public void pickedTimeIsStoredAndSetsThatReminderAlarm() {
        click(R.id.eTimeRootView);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets hour 6 and minute 5; both the stored and the shown value are zero-padded to 06:05.
        picker.updateTime(6, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("06:05", SharedPrefrerenceFactory.getInstant().getETime());
        assertEquals("06:05", text(R.id.eTimeTv));
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // Only the hour and minute of the trigger time are checked, because the date depends on
        // when the check runs.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
        // getSavedIntent returns the Intent wrapped in the alarm's PendingIntent, whose component
        // must be EveryDayReceiver.
        assertEquals(EveryDayReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void textScreenStoresTheEditedTextAndIgnoresAnEmptyOne() {
        click(R.id.lTextRootView);
        EditText field = (EditText) main.findViewById(R.id.reminderTextEt);
        // The field must show the l text, so the click has chosen the l reminder before the text
        // screen reads the flag.
        assertEquals("Got Butt Workout?", field.getText().toString());
        field.setText("Squat time!");
        // Saving pops back to the Settings screen, which then shows the new text.
        click(R.id.reminderSaveBtn);
        assertEquals("Squat time!", text(R.id.lTextTv));
        assertEquals("Squat time!", SharedPrefrerenceFactory.getInstant().getLText());

        click(R.id.eTextRootView);
        ((EditText) main.findViewById(R.id.reminderTextEt)).setText("");
        click(R.id.reminderSaveBtn);
        assertEquals("It's workout time!", SharedPrefrerenceFactory.getInstant().getEText());
    }

    @Test
    public void receiversPostTheStoredTextWhenOnAndCancelWhenOff() {
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        SharedPrefrerenceFactory.getInstant().saveLText("Squat time!");
        // Both receivers are called directly with an empty Intent, so they must rely on stored
        // settings alone; at this point l is on and e is off.
        new LazyReceiver().onReceive(main, new Intent());
        new EveryDayReceiver().onReceive(main, new Intent());
        // Exactly one notification is expected, titled with the l text, while the e toggle is
        // still off from its default.
        assertEquals(1, shadowOf(notifications).size());
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Squat time!", shadowOf(posted).getContentTitle().toString());
        assertEquals(main.getString(R.string.tap_to_workout), shadowOf(posted).getContentText().toString());
        // Tapping the notification must open SplashActivity, which leads on to the tabs.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        SharedPrefrerenceFactory.getInstant().saveLOn(false);
        new LazyReceiver().onReceive(main, new Intent());
        // Turning l off and receiving again must leave no notification, so the receiver removes
        // the one already posted.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void userNameIsStoredAndReadBack() {
        // No name is stored at the start, and the getter returns an empty string rather than null.
        assertEquals("", UserUtils.getUserName());
        UserUtils.saveUserName("Anna");
        assertEquals("Anna", UserUtils.getUserName());
    }
}
