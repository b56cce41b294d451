/*
 * Loads the chosen day's exercises once, when the view is created, and shows them one at a time.
 * Each Next press moves to the next one, and after the last the fragment pops itself off the
 * current tab's stack. Nothing here changes a status in the database.
 */
package com.elmetia.bubblebuttchallenge.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmetia.bubblebuttchallenge.R;
import com.elmetia.bubblebuttchallenge.customview.BaseFragment;
import com.elmetia.bubblebuttchallenge.databasehelper.DatabaseHelper;
import com.elmetia.bubblebuttchallenge.model.DayModel;

import java.util.List;

/**
 * Steps through the exercises of the "day_no" and "level" arguments one at a time; Next after the
 * last goes back.
 */
public class PlayFragment extends BaseFragment {

    private List<DayModel> mListExercises;
    /**
     * Position in mListExercises of the exercise on screen, starting at 0.
     */
    private int index = 0;
    private TextView mNameTv, mCountTv, mDescriptionTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_play, container, false);
        mNameTv = rootView.findViewById(R.id.exNameTv);
        mCountTv = rootView.findViewById(R.id.exCountTv);
        mDescriptionTv = rootView.findViewById(R.id.exDescriptionTv);
        Bundle bundle = getArguments();
        // Missing arguments default to day 1, level 1. Precondition: that day and level have at
        // least one exercise row, because showExercise reads index 0 right away.
        mListExercises = new DatabaseHelper(mActivity).getListDailyExercises(bundle.getInt("day_no", 1), bundle.getInt("level", 1));
        rootView.findViewById(R.id.nextBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index++;
                // Worked example with 3 exercises: the first two presses move index to 1 and 2,
                // showing 2/3 and 3/3; the third press makes it 3 and pops.
                if (index < mListExercises.size())
                    showExercise();
                else
                    mActivity.popFragments();
            }
        });
        showExercise();
        return rootView;
    }

    private void showExercise() {
        DayModel item = mListExercises.get(index);
        // The label counts from 1, so index 0 of 5 reads "1/5 " followed by the name.
        mNameTv.setText((index + 1) + "/" + mListExercises.size() + " " + item.getEx().getName());
        mCountTv.setText("x" + item.getCount_ex());
        mDescriptionTv.setText(item.getEx().getDescription());
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.setBackAction(true);
    }
}
