/*
 * Shows and edits two reminder settings, the e pair and the l pair, each with an on/off toggle, a
 * time and a text. The toggles write straight to SharedPrefrerenceFactory. Tapping a time row sets
 * the shared MyApplication.isSettingForEveryDay flag and opens a time picker. The picker's one
 * listener reads that flag to choose which pair to save and which alarm MyNotificationManager
 * reschedules. Tapping a text row sets the same flag and pushes ReminderTextFragment. updateUI
 * reloads every view from preferences on each resume and after each time is picked.
 */
package com.elmetia.bubblebuttchallenge.tab;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import com.elmetia.bubblebuttchallenge.BaseActivity;
import com.elmetia.bubblebuttchallenge.MyApplication;
import com.elmetia.bubblebuttchallenge.R;
import com.elmetia.bubblebuttchallenge.customview.BaseFragment;
import com.elmetia.bubblebuttchallenge.customview.MyCustomTextView;
import com.elmetia.bubblebuttchallenge.utils.MyNotificationManager;
import com.elmetia.bubblebuttchallenge.utils.SharedPrefrerenceFactory;

import java.util.Calendar;

public class SettingsFragment extends BaseFragment {
    /**
     * Hosting activity chosen in onCreate; it sets the action bar title and is the context of the
     * time picker dialog.
     */
    BaseActivity mContext;


    private RelativeLayout eTimeRootView, eTextRootView, lTimeRootView, lTextRootView;
    private MyCustomTextView eTimeTv, eTextTv, lTimeTv, lTextTv;

    String mNumberIntent;
    Calendar mDateAndTime = Calendar.getInstance();

    /**
     * Hour and minute seed the time picker. They start at the current time in onCreateView and
     * then hold the last picked time, which both time rows share.
     */
    private int mSelectedYear, mSelectedMonth, mSelectedDay, mSelectedHour, mSelectedMinutes;

    private ToggleButton eToggleButton, lToggleButton;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses mActivity when set, otherwise mBaseActivity.
        if (mActivity != null)
            mContext = mActivity;
        else
            mContext = mBaseActivity;

        // Extras are null when the activity was started without any, hence the check before
        // reading.
        Bundle args = mContext.getIntent().getExtras();
        if (args != null) {
            mNumberIntent = args.getString("insert_to_contact_number");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_settings, container, false);

        eToggleButton = rootView.findViewById(R.id.eToggleButton);
        lToggleButton = rootView.findViewById(R.id.lToggleButton);

        // setChecked calls in updateUI also fire these listeners when they change the state, which
        // only writes back the value just read.
        eToggleButton.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean is_checked) {
                SharedPrefrerenceFactory.getInstant().saveEOn(is_checked);
            }
        });

        lToggleButton.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean is_checked) {
                SharedPrefrerenceFactory.getInstant().saveLOn(is_checked);
            }
        });

        eTimeRootView = rootView.findViewById(R.id.eTimeRootView);
        eTextRootView = rootView.findViewById(R.id.eTextRootView);
        lTimeRootView = rootView.findViewById(R.id.lTimeRootView);
        lTextRootView = rootView.findViewById(R.id.lTextRootView);

        eTimeTv = rootView.findViewById(R.id.eTimeTv);
        eTextTv = rootView.findViewById(R.id.eTextTv);
        lTimeTv = rootView.findViewById(R.id.lTimeTv);
        lTextTv = rootView.findViewById(R.id.lTextTv);


        eTimeRootView.setClickable(true);
        eTextRootView.setClickable(true);
        lTimeRootView.setClickable(true);
        lTextRootView.setClickable(true);

        // The shared flag must be set before the dialog shows, because mOnTimeSetListener reads it
        // in onTimeSet to route the result. True here means the e time is saved and the every-day
        // alarm is rescheduled.
        eTimeRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.isSettingForEveryDay = true;
                // false for is24HourView gives a 12-hour picker. The stored string is still
                // 24-hour, because onTimeSet formats hourOfDay.
                showTimePickerDialog(mSelectedHour, mSelectedMinutes, false, mOnTimeSetListener);
            }
        });

        // The flag is also set for text edits. It is a static on MyApplication, so whatever reads
        // it next sees this value.
        eTextRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.isSettingForEveryDay = true;

                goReminderText();
            }
        });

        // Same dialog and listener as the e row. Here false sends the result to the l time and the
        // lazy alarm.
        lTimeRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.isSettingForEveryDay = false;

                showTimePickerDialog(mSelectedHour, mSelectedMinutes, false, mOnTimeSetListener);
            }
        });

        lTextRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.isSettingForEveryDay = false;

                goReminderText();
            }
        });


        // Seeds the picker with the current time: opening at 14:05 shows 2:05 PM. Once a time is
        // picked, later dialogs open at that picked time instead, for either row.
        Calendar calendar = Calendar.getInstance();
        mSelectedYear = calendar.get(Calendar.YEAR);
        mSelectedMonth = calendar.get(Calendar.MONTH);
        mSelectedDay = calendar.get(Calendar.DAY_OF_MONTH);

        mSelectedHour = calendar.get(Calendar.HOUR_OF_DAY);
        mSelectedMinutes = calendar.get(Calendar.MINUTE);


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        mContext.setActionbarTitle(R.string.settings);
        // Refreshing here shows values that changed while this fragment was not in front.
        updateUI();
    }

    /**
     * Requires mActivity to be set. The fragment is pushed under the "tab_setting" tag, so it
     * stacks on this tab.
     */
    public void goReminderText() {

        ReminderTextFragment myFragment = new ReminderTextFragment();
        mActivity.pushFragments("tab_setting", myFragment, true, true);
    }


    /**
     * Handles results from both time rows. MyApplication.isSettingForEveryDay, set by whichever
     * row opened the dialog, picks the target pair and alarm.
     */
    private TimePickerDialog.OnTimeSetListener mOnTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            mSelectedHour = hourOfDay;
            mSelectedMinutes = minute;
            String hourStr, minuteStr;

            // Zero-pads to two digits so the stored form is HH:mm. For example, 7 and 5 become
            // "07:05", while 13 and 45 give "13:45". updateForDailyExerciseComplete later splits
            // this string on the colon.
            if (mSelectedHour > 9)
                hourStr = "" + mSelectedHour;
            else
                hourStr = "0" + mSelectedHour;

            if (mSelectedMinutes > 9)
                minuteStr = "" + mSelectedMinutes;
            else
                minuteStr = "0" + mSelectedMinutes;


            if (MyApplication.isSettingForEveryDay) {
                SharedPrefrerenceFactory.getInstant().saveETime(hourStr + ":" + minuteStr);
                // isTomorrow false anchors the repeating alarm at the picked time today.
                MyNotificationManager.getInstant().updateEveryDayNotification(mSelectedHour, mSelectedMinutes, false);
                Log.d("test", "test");

            } else {
                SharedPrefrerenceFactory.getInstant().saveLTime(hourStr + ":" + minuteStr);
                MyNotificationManager.getInstant().updateLazyNotification(mSelectedHour, mSelectedMinutes, false);
            }

            // Re-reads preferences so the new time appears on screen.
            updateUI();
        }
    };

    /**
     * The listener receives hourOfDay as 0 to 23, whatever is24HourView is.
     */
    private void showTimePickerDialog(int hour, int minute, boolean is24HourView, TimePickerDialog.OnTimeSetListener listener) {
        TimePickerDialog dialog = new TimePickerDialog(mContext, listener, hour, minute,
                is24HourView);
        dialog.show();
    }

    /**
     * Requires onCreateView to have run, since it writes into the views found there. Values come
     * from preferences, or from SharedPrefrerenceFactory defaults when nothing is saved.
     */
    private void updateUI() {

        eTimeTv.setText(SharedPrefrerenceFactory.getInstant().getETime());
        eTextTv.setText(SharedPrefrerenceFactory.getInstant().getEText());
        lTimeTv.setText(SharedPrefrerenceFactory.getInstant().getLTime());
        lTextTv.setText(SharedPrefrerenceFactory.getInstant().getLText());

        eToggleButton.setChecked(SharedPrefrerenceFactory.getInstant().getEOn());
        lToggleButton.setChecked(SharedPrefrerenceFactory.getInstant().getLOn());
    }


}
