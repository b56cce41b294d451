/*
 * Shows one level's days as a six-column grid, read from the database on a background task, with a
 * progress bar and text based on completed days out of 30. Tapping a day opens
 * DailyExerciseFragment only when no earlier day is still at status 0; otherwise an alert is
 * shown. The action-bar refresh button asks for confirmation, resets the level through
 * DatabaseHelper.refreshLevel and reloads. loadListData is the one path that rebinds the grid and
 * updates progress, both on creation and after a refresh.
 */
package com.elmetia.bubblebuttchallenge.tab;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elmetia.bubblebuttchallenge.MyApplication;
import com.elmetia.bubblebuttchallenge.R;
import com.elmetia.bubblebuttchallenge.adapter.DailyPlanAdapter;
import com.elmetia.bubblebuttchallenge.customview.BaseFragment;
import com.elmetia.bubblebuttchallenge.customview.MyCustomTextView;
import com.elmetia.bubblebuttchallenge.databasehelper.DatabaseHelper;
import com.elmetia.bubblebuttchallenge.model.DayLevelModel;
import com.elmetia.bubblebuttchallenge.utils.Configs;

import java.text.DecimalFormat;
import java.util.List;

public class DailyPlanFragment extends BaseFragment implements ClickDayLevelListener {

	private DailyPlanAdapter adapter;
	private List<DayLevelModel> mListDayLevel;
    private RecyclerView mGridView;
	private Context mContext;
	private AsyncTask taskLoading;
	/**
	 * Replaced in onCreate by the "level" argument, which also defaults to 1.
	 */
	private int level = 1;

	private ProgressBar mProgressBar;
	private MyCustomTextView mProgressTv;
    /**
     * Column count, shared by the layout manager, the spacing decoration and the item width stored
     * below.
     */
    private int numOfColumm = 6;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(mActivity != null)
		{
			mContext = mActivity;
		}
		else {
			mContext = mBaseActivity;
		}
		Bundle bundle = getArguments();
		// The title argument is optional, but the arguments bundle itself must be present.
		String title = bundle.getString("title");
		level = bundle.getInt("level", 1);
		if(title != null)
			mActivity.setActionbarTitle(title);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_dailyplan, container, false);
		
		mGridView = rootView.findViewById(R.id.grid_view);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), numOfColumm);
        mGridView.setLayoutManager(mLayoutManager);
        // Applies 10 dp gaps, with the outer edges included.
        mGridView.addItemDecoration(new GridSpacingItemDecoration(numOfColumm, dpToPx(10), true));
        mGridView.setItemAnimator(new DefaultItemAnimator());


		mProgressTv = rootView.findViewById(R.id.progressTv);
		mProgressBar = rootView.findViewById(R.id.progressBar);



		DisplayMetrics metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Integer division ignores the spacing, so a 1080 px wide screen gives 1080 / 6 = 180 px
		// per item.
		MyApplication.setGridItemWidth(metrics.widthPixels / numOfColumm);

		mActivity.setRefreshButtonAction(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(MyApplication.scaleAnim);
				// On confirm, the spinner is shown before the reset. It is hidden in onPostExecute
				// only if the reload returns a non-null list.
				mActivity.showConfirmDialog(R.string.confirm_title, R.string.confirm_refresh_title, new Runnable() {

					@Override
					public void run() {
						mActivity.showProgress();
						DatabaseHelper helper = new DatabaseHelper(mActivity);
						helper.refreshLevel(level);
						loadListData();
					}
				});
			}
		});

		loadListData();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		mActivity.setBackAction(true);
		mActivity.showRefreshButton(true);
		// Looks up the drawable named "btn_refresh" by name; getIdentifier returns 0 if it is not
		// found.
		mActivity.setActionBarIconRight(mContext.getResources().getIdentifier("btn_refresh", "drawable",  MyApplication.getAppContext().getPackageName()));
		// The banner is shown only when Configs.isPro is false.
		if (!Configs.isPro) {
			mActivity.showBanner(true);
		}
		
	}

	private void loadListData(){
		
		// Cancels a previous load, such as one still running when a refresh is confirmed.
		if (taskLoading != null) {
			taskLoading.cancel(true);
		}
		taskLoading = new AsyncTask<String, String, String>() {

			@Override
			protected String doInBackground(String... params) {
				DatabaseHelper myHelper = new DatabaseHelper(mActivity);
				mListDayLevel = myHelper.getListDayLevel(level);
				return null;
			}


			@Override
			protected void onPostExecute(String result) {
				// A null result leaves the grid and progress unchanged and the spinner still
				// showing.
				if(mListDayLevel != null)
				{
					adapter = new DailyPlanAdapter(mActivity, mListDayLevel);
					adapter.setClickDayLevelListener(DailyPlanFragment.this);
					mGridView.setAdapter(adapter);

					adapter.notifyDataSetChanged();
					updateProgress();
					mActivity.hideProgress();
				}

			}
		}.execute();
	}


	@Override
	public void onClickDay(int day_no, int level) {
		if(canNext(day_no)) {
			Fragment fragment = new DailyExerciseFragment();
			Bundle args = new Bundle();
			args.putInt("day_no", day_no);
			args.putInt("level", level);
			fragment.setArguments(args);
			mActivity.pushFragments("tab_workout", fragment, true, true);
		}
		else{
			mActivity.showAlert("Error", getResources().getString(R.string.error_can_next));
		}
	}

	/**
	 * Blocks a day if any row with a smaller day_no has status 0. With days 1 and 2 done and day 3
	 * not, tapping 3 is allowed but tapping 4 is not. The day itself and later days are not
	 * checked.
	 */
	private boolean canNext(int day_no) {
		for(DayLevelModel item : mListDayLevel) {
			if(item.getStatus() == 0 && item.getDay_no() < day_no)
			{
				return false;
			}
		}
		return true;
	}

	private void updateProgress() {
		int numOFCompleteDay = 0;
		for(DayLevelModel item : mListDayLevel)
		{
			if(item.getStatus() == 1)
			{
				numOFCompleteDay++;
			}
		}
		Log.i("Seven:", "numOFCompleteDay=" + numOFCompleteDay);
		// The denominator is fixed at 30 whatever the list size. For example, 7 done gives 23.33%,
		// shown as "23% | 23 days left", and the bar gets 23 after the int cast.
		double percent = ((double)numOFCompleteDay/30)*100;
		DecimalFormat df = new DecimalFormat("##");
		mProgressTv.setText("Progress " + df.format(percent) + "% | " + (30 - numOFCompleteDay) + " days left");
		mProgressBar.setProgress((int)percent);
	}

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        // Scales by screen density, so 10 dp at density 3.0 gives 30 px.
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            // With 6 columns and 30 px spacing, column 0 gets left 30 and right 5, column 1 gets
            // left 25 and right 10, and column 5 gets left 5 and right 30. Each inner gap
            // therefore sums to 30, for example 5 + 25, and the outer edges get the full 30. Only
            // the first row gets a top inset, while every row gets a bottom inset.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, column 0 gets left 0 and right 25 and column 1 gets left 5, so
                // inner gaps still sum to the spacing while the outer edges get none. The first
                // row gets no top inset.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
