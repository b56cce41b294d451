/*
 * Keeps the host activity once attached. Every host must be a BaseActivity or the cast throws.
 * mActivity is set only for a MainActivity and stays null in any other host, so subclasses that
 * use it need the tab screen.
 */
package com.elmetia.bubblebuttchallenge.customview;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.elmetia.bubblebuttchallenge.BaseActivity;
import com.elmetia.bubblebuttchallenge.MainActivity;

/**
 * Base of the tab screens: keeps the activity it is attached to, as the tab host when it is one.
 */
public class BaseFragment extends Fragment {

    protected MainActivity mActivity;
    protected BaseActivity mBaseActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mBaseActivity = (BaseActivity) context;
        if (context instanceof MainActivity)
            mActivity = (MainActivity) context;
    }
}
