/*
 * Shows the exercises for one day and level, read from the database on a background task, and lets
 * the user tick them off in list order. The adapter reports ticks through onClickDailyExercise.
 * That method checks the order with canCheck, saves status 1, updates the in-memory row and then
 * calls checkDayComplete. When every row is done, the day-level status is saved, a share/close
 * dialog is shown and the notification is updated. A footer button opens PlayFragment for the same
 * day and level, and tapping a real exercise row opens its detail screen.
 */
package com.elmetia.bubblebuttchallenge.tab;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elmetia.bubblebuttchallenge.R;
import com.elmetia.bubblebuttchallenge.adapter.DailyExercisesAdapter;
import com.elmetia.bubblebuttchallenge.customview.BaseFragment;
import com.elmetia.bubblebuttchallenge.databasehelper.DatabaseHelper;
import com.elmetia.bubblebuttchallenge.model.DayModel;
import com.elmetia.bubblebuttchallenge.utils.MyNotificationManager;

import java.util.List;

public class DailyExerciseFragment extends BaseFragment implements ClickDailyExerciseListener {

    private DailyExercisesAdapter adapter;
    /**
     * Null until the first load finishes; after that it stays on this fragment instance, so a
     * later onCreateView rebinds it without querying again.
     */
    private List<DayModel> mListExercises;
    private ListView mListView;
    private Context mContext;

    private Button startButton;

    /**
     * Kept so a new load can cancel one still running.
     */
    private AsyncTask taskLoading;
    private View footerView;
    private int day_no;
    private int level;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext falls back to mBaseActivity when mActivity is null, but the title call below
        // still uses mActivity.
        if(mActivity != null)
        {
            mContext = mActivity;
        }
        else {
            mContext = mBaseActivity;
        }
        // Arguments are required here; getInt returns 1 for a missing day_no or level.
        Bundle bundle = getArguments();
        day_no = bundle.getInt("day_no", 1);
        level = bundle.getInt("level", 1);
        // Days below 10 get a leading zero, so day 7 gives "Day 07 OF 30" and day 12 gives "Day 12
        // OF 30".
        mActivity.setActionbarTitle("Day " + ((day_no < 10) ? ("0"+day_no) : day_no) + " OF 30");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_daily_exercise, container, false);
        mListView = rootView.findViewById(R.id.listDailyExercises);
        mListView.setVerticalScrollBarEnabled(false);

        // The footer is hidden until a loaded list starts with a real exercise, and it is added as
        // non-selectable.
        footerView = inflater.inflate(R.layout.list_footer, null,false);
        footerView.setVisibility(View.GONE);
        mListView.addFooterView(footerView, null, false);
        startButton = footerView.findViewById(R.id.loadMoreBtn);


        // Starts play mode for the same day and level this screen was opened with.
        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Fragment fragment = new PlayFragment();
                Bundle args = new Bundle();
                args.putInt("day_no", day_no);
                args.putInt("level", level);
                fragment.setArguments(args);
                mActivity.pushFragments("tab_workout", fragment, true, true);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // The position indexes mListExercises directly; this works because the footer
                // comes after every data row.
                DayModel item = mListExercises.get(position);
                // The placeholder row with ex_id 0 has no exercise to show.
                if(item.getEx_id() != 0) {
                    Fragment fragment = new ExerciseDetailFragment();
                    Bundle args = new Bundle();
                    // The id is passed under the key "ex_di", spelled exactly as here.
                    args.putInt("ex_di", item.getEx_id());
                    fragment.setArguments(args);
                    mActivity.pushFragments("tab_workout", fragment, true, true);
                }

            }
        });
        // Called last because binding needs mListView and footerView to exist.
        loadListData();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.setBackAction(true);
    }

    /**
     * A day_no of 0 skips loading entirely; otherwise a cached list is bound at once, or the
     * database is queried in the background.
     */
    private void loadListData(){
        if(day_no != 0) {
            if(mListExercises != null)
            {
                adapter = new DailyExercisesAdapter(mActivity, mListExercises);
                adapter.setClickDailyExerciseListener(this);
                mListView.setAdapter(adapter);

                adapter.notifyDataSetChanged();
                // get(0) relies on the list being non-empty, which the placeholder added after an
                // empty load provides.
                if(mListExercises.get(0).getEx_id() != 0) {
                    footerView.setVisibility(View.VISIBLE);
                }
            }
            else {
                // Cancels an earlier load so two tasks do not both assign mListExercises and
                // rebind the list.
                if (taskLoading != null) {
                    taskLoading.cancel(true);
                }
                taskLoading = new AsyncTask<String, String, String>() {

                    @Override
                    protected String doInBackground(String... params) {
                        DatabaseHelper myHelper = new DatabaseHelper(mActivity);
                        // Runs off the UI thread and assigns the shared field that onPostExecute
                        // then reads on the UI thread.
                        mListExercises = myHelper.getListDailyExercises(day_no, level);
                        Log.i("Seven:", "mListExercisesSize=" + mListExercises.size());
                        return null;
                    }


                    @Override
                    protected void onPostExecute(String result) {
                        // An empty result gets one placeholder row (ex_id 0, day_no 30, level 1,
                        // status 0), so the list shows something and the footer check below stays
                        // false.
                        if(mListExercises.size() <= 0)
                        {
                            DayModel insertItem = new DayModel();
                            insertItem.setCount_ex(0);
                            insertItem.setDay_no(30);
                            insertItem.setEx_id(0);
                            insertItem.setLevel(1);
                            insertItem.setNo_ex(0);
                            insertItem.setStatus(0);
                            insertItem.setEx(null);

                            mListExercises.add(insertItem);

                        }

                        if(mListExercises != null)
                        {
                            adapter = new DailyExercisesAdapter(mActivity, mListExercises);
                            // The plain this would refer to the anonymous task, so the fragment is
                            // named explicitly as listener.
                            adapter.setClickDailyExerciseListener(DailyExerciseFragment.this);
                            mListView.setAdapter(adapter);

                            adapter.notifyDataSetChanged();
                            if(mListExercises.get(0).getEx_id() != 0) {
                                footerView.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                }.execute();
            }
        }
    }



    /**
     * The in-memory row changes only after the database write reports success, so the screen never
     * shows a tick that was not saved. Only the first matching row is updated, and completion is
     * checked once per successful tick.
     */
    @Override
    public void onClickDailyExercise(int day_no, int level, int ex_id) {
        if(canCheck(day_no, level, ex_id)) {
            DatabaseHelper myHelper = new DatabaseHelper(mActivity);
            boolean success = myHelper.updateStatusDay(day_no, level, ex_id, 1);
            if(success)
            {
                for(DayModel item : mListExercises) {
                    if (item.getDay_no() == day_no && item.getLevel() == level && item.getEx_id() == ex_id) {
                        item.setStatus(1);
                        adapter.notifyDataSetChanged();
                        checkDayComplete();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Called after each successful tick. Once every exercise is done, it marks this day and level
     * done in the database, shows the completion dialog and updates the notification.
     */
    private void checkDayComplete() {
        boolean isDayComplete = true;
        // Any row still at status 0 makes the day incomplete; any other status value counts as
        // done.
        for(DayModel item : mListExercises)
        {
            if(item.getStatus() == 0)
            {
                isDayComplete = false;
            }
        }
        if (isDayComplete) {
            DatabaseHelper myHelper = new DatabaseHelper(mActivity);
            // Saves completion for the whole day and level, separately from the per-exercise
            // statuses.
            myHelper.updateStatusDayLevel(day_no, level, 1);

            showDialog();
            MyNotificationManager.getInstant().updateForDailyExerciseComplete();
        }
    }

    /**
     * Finds the first row matching all three ids and allows the tick only if it is the first row
     * or the row before it has status 1. For rows A(1), B(0), C(0), ticking B gives index 1 with A
     * done, so true; ticking C gives index 2 with B at 0, so false. If no row matches, the result
     * is false.
     */
    private boolean canCheck(int day_no, int level, int ex_id) {
        boolean canCheck = false;
        int index = 0;
        for(DayModel item : mListExercises) {

            if(item.getDay_no() == day_no && item.getLevel() == level && item.getEx_id() == ex_id)
            {
                canCheck = true;
                // the previous exercise must be done first
                if(index > 0 && mListExercises.get(index - 1).getStatus() != 1)
                {
                    canCheck = false;
                }
                break;
            }
            index++;
        }
        return canCheck;
    }

    private void showDialog() {


        // Built on mContext, so it uses mBaseActivity when mActivity was null at creation.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom);
        LinearLayout saveBtn = dialog.findViewById(R.id.dialogSaveButton);

        LinearLayout dialogShareButton = dialog.findViewById(R.id.dialogShareButton);
        dialogShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // The share text is two string resources with the day number between them,
                // followed by the store link built from this package name.
                String appPackageName = mContext.getPackageName();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);

                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_day_complete_first_content) + " " + day_no + " " + getResources().getString(R.string.share_day_complete_content) + " https://play.google.com/store/apps/details?id=" + appPackageName);

                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "A Good Android Application");
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sendIntent.setType("text/plain");
                // Lets the user pick the target app instead of sending to a default.
                startActivity(Intent.createChooser(sendIntent, "send"));
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog and asks the host activity to pop fragments.
                dialog.dismiss();
                mActivity.popFragments();
            }
        });
        dialog.show();
    }
}
