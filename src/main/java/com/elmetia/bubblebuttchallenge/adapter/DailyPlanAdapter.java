/*
 * Binds DayLevelModel rows into day cells of a RecyclerView grid. Each cell's height comes from
 * MyApplication's grid item width, which must be set before the first cell is created. A tap sends
 * that cell's day and level to the ClickDayLevelListener.
 */
package com.elmetia.bubblebuttchallenge.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmetia.bubblebuttchallenge.MyApplication;
import com.elmetia.bubblebuttchallenge.R;
import com.elmetia.bubblebuttchallenge.model.DayLevelModel;
import com.elmetia.bubblebuttchallenge.tab.ClickDayLevelListener;

import java.util.List;

/**
 * One cell a day of a level, MyApplication's grid item width high; done days in their own colour.
 */
public class DailyPlanAdapter extends RecyclerView.Adapter<DailyPlanAdapter.ViewHolder> {

    private final Activity mActivity;
    private final List<DayLevelModel> mList;
    private ClickDayLevelListener mListener;

    public DailyPlanAdapter(Activity activity, List<DayLevelModel> list) {
        mActivity = activity;
        mList = list;
    }

    public void setClickDayLevelListener(ClickDayLevelListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_day, parent, false);
        // The height is fixed when the holder is created, not on bind. A width set later affects
        // only new holders, and a width of 0 gives a cell with no height.
        view.getLayoutParams().height = MyApplication.getGridItemWidth();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DayLevelModel item = mList.get(position);
        holder.dayTv.setText(String.valueOf(item.getDay_no()));
        // Any status other than 1 counts as open; 0 and 2 both use day_open.
        holder.dayTv.setBackgroundResource(item.getStatus() == 1 ? R.color.day_done : R.color.day_open);
        // A new listener on each bind ties the click to the bound item rather than the holder's
        // position, so a reused holder reports the right day.
        holder.dayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onClickDay(item.getDay_no(), item.getLevel());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView dayTv;

        ViewHolder(View view) {
            super(view);
            // The root of the item layout must be the TextView itself, or this cast throws.
            dayTv = (TextView) view;
        }
    }
}
