/*
 * Binds DayModel rows to item_daily_exercise views for a ListView and reuses convertView. The tick
 * never changes state by itself. A tap sends the row's day, level and exercise id to the listener,
 * then the tick is reset from the model, so it changes only once the caller updates the model.
 */
package com.elmetia.bubblebuttchallenge.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elmetia.bubblebuttchallenge.R;
import com.elmetia.bubblebuttchallenge.model.DayModel;
import com.elmetia.bubblebuttchallenge.tab.ClickDailyExerciseListener;

import java.util.List;

/**
 * A day's exercises: name, count and a tick showing the status. A tap on the tick goes to the
 * listener; a tap elsewhere on the row stays the list's item click.
 */
public class DailyExercisesAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final List<DayModel> mList;
    private ClickDailyExerciseListener mListener;

    public DailyExercisesAdapter(Activity activity, List<DayModel> list) {
        mActivity = activity;
        mList = list;
    }

    public void setClickDailyExerciseListener(ClickDailyExerciseListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public DayModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused view still holds the old row's texts and tick listener. All three are
        // overwritten below, so nothing from the previous row is left.
        if (convertView == null)
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_daily_exercise, parent, false);
        final DayModel item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.exNameTv)).setText(item.getEx() == null ? "" : item.getEx().getName());
        ((TextView) convertView.findViewById(R.id.exCountTv)).setText("x" + item.getCount_ex());
        CheckBox tick = convertView.findViewById(R.id.exCheck);
        tick.setChecked(item.getStatus() == 1);
        // A new listener on each bind captures this row's item, so a reused view reports the row
        // it now shows.
        tick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onClickDailyExercise(item.getDay_no(), item.getLevel(), item.getEx_id());
                // The tick shows the stored status, not the tap.
                ((CheckBox) v).setChecked(item.getStatus() == 1);
            }
        });
        return convertView;
    }
}
