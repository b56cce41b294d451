/*
 * Lists workout levels from ListLevelAdapter. On a tap it pushes a DailyPlanFragment onto the
 * workout tab, passing the item's name and level as arguments. On resume it shows an ad banner
 * unless Configs.isPro is set.
 */
package com.elmetia.bubblebuttchallenge.tab;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elmetia.bubblebuttchallenge.R;
import com.elmetia.bubblebuttchallenge.adapter.ListLevelAdapter;
import com.elmetia.bubblebuttchallenge.customview.BaseFragment;
import com.elmetia.bubblebuttchallenge.utils.Configs;

public class WorkoutFragment extends BaseFragment {

    /**
     * Context for the adapter: mActivity if present, otherwise mBaseActivity.
     */
    private Context mContext;
    private ListView mListLevel;
    private ListLevelAdapter adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mActivity != null)
            mContext = mActivity;
        else
            mContext = mBaseActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_workout, container, false);


        mActivity.setActionbarTitle("BUBLE BUTT CHALLENGE");

        mListLevel = rootView.findViewById(R.id.listLevel);
        mListLevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // adapter is assigned further down in this same method, before the view is
                // returned, so it is set by the time any tap arrives.
                ListLevelAdapter.LevelItem item = adapter.getItem(i);

                Fragment myFragment = new DailyPlanFragment();
                Bundle bundle = new Bundle();
                // The bundle keys "title" and "level" are what the pushed fragment receives as its
                // arguments.
                bundle.putString("title", item.getName());
                bundle.putInt("level", item.getLevel());
                myFragment.setArguments(bundle);

                mActivity.pushFragments("tab_workout", myFragment, true, true);
            }
        });

        adapter = new ListLevelAdapter(mContext);
        mListLevel.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        return rootView;
    }


    /**
     * Returns false instead of throwing when no activity can handle the intent, and true once the
     * start call returns.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try {
            startActivity(aIntent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the static flag is false, the banner is requested each time this tab resumes.
        if (!Configs.isPro)
            mActivity.showBanner(true);
    }
}
