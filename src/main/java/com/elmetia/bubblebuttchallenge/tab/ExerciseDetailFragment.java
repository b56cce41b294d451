/*
 * Looks up one exercise by the id in its arguments and fills the name and description views. If no
 * exercise has that id, the views keep their layout text. onResume shows the back button, which
 * MainActivity hides on every screen change.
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
import com.elmetia.bubblebuttchallenge.model.ExerciseModel;

/**
 * Name and description of the exercise given by the "ex_di" argument.
 */
public class ExerciseDetailFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_exercise_detail, container, false);
        // The arguments must be set before the fragment is shown. A missing key reads as 0, and
        // since ids start at 1, no exercise is found.
        ExerciseModel ex = new DatabaseHelper(mActivity).getExercise(getArguments().getInt("ex_di"));
        if (ex != null) {
            ((TextView) rootView.findViewById(R.id.exNameTv)).setText(ex.getName());
            ((TextView) rootView.findViewById(R.id.exDescriptionTv)).setText(ex.getDescription());
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.setBackAction(true);
    }
}
