/*
 * The field starts with the stored text of the chosen reminder. The choice of reminder and the
 * preference object are captured in final locals when the view is created, so Save acts on the
 * reminder picked before this screen opened, even if the shared flag changes later. onResume
 * switches the back button on.
 */
package com.elmetia.bubblebuttchallenge.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elmetia.bubblebuttchallenge.MyApplication;
import com.elmetia.bubblebuttchallenge.R;
import com.elmetia.bubblebuttchallenge.customview.BaseFragment;
import com.elmetia.bubblebuttchallenge.utils.SharedPrefrerenceFactory;

/**
 * Edits the text of the reminder that MyApplication.isSettingForEveryDay names (true: e, false:
 * l). Save stores a text that is not empty and goes back.
 */
public class ReminderTextFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reminder_text, container, false);
        final EditText textEt = rootView.findViewById(R.id.reminderTextEt);
        final boolean isEveryDay = MyApplication.isSettingForEveryDay;
        final SharedPrefrerenceFactory prefs = SharedPrefrerenceFactory.getInstant();
        textEt.setText(isEveryDay ? prefs.getEText() : prefs.getLText());
        rootView.findViewById(R.id.reminderSaveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textEt.getText().toString();
                // Only empty text is skipped. The text is not trimmed, so one made only of spaces
                // is stored.
                if (text.length() > 0) {
                    if (isEveryDay)
                        prefs.saveEText(text);
                    else
                        prefs.saveLText(text);
                }
                // Pops whether or not anything was saved, so an empty field keeps the old text and
                // still closes the screen.
                mActivity.popFragments();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.setBackAction(true);
    }
}
