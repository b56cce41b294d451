/*
 * Hosts the tab screen and is the navigation controller the fragments call into. Each tab tag maps
 * to its own fragment stack, and selecting a tab shows that stack's top again, so coming back to a
 * tab shows the screen that was last on it. Push and pop act only on the current tab's stack.
 * Every screen change goes through showFragment, which first hides the back and right buttons, so
 * each fragment must switch them back on in its onResume. Fragments reach the bar, progress view,
 * banner and dialogs through the public helpers.
 */
package com.elmetia.bubblebuttchallenge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elmetia.bubblebuttchallenge.tab.SettingsFragment;
import com.elmetia.bubblebuttchallenge.tab.WorkoutFragment;

import java.util.HashMap;
import java.util.Stack;

/**
 * The tab screen: a bar drawn in its layout, the Workout and Settings tabs, each with its own stack
 * of fragments ("tab_workout", "tab_setting"), and a banner area (R.layout.banner, a stand-in for
 * an ad banner).
 */
public class MainActivity extends BaseActivity {

    /**
     * Its keys are exactly the two tags put in onCreate, and callers use the result without a null
     * check, so only those two tags may be passed.
     */
    private final HashMap<String, Stack<Fragment>> mStacks = new HashMap<>();
    /**
     * Tag of the shown tab. popFragments and onBackPressed act on this stack, and it is set before
     * the first push in onCreate.
     */
    private String mCurrentTab;

    private TextView mTitleTv;
    private View mBackButton, mBanner, mProgress, mTabWorkout, mTabSetting;
    private ImageButton mRightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTitleTv = findViewById(R.id.actionbarTitle);
        mBackButton = findViewById(R.id.backButton);
        mRightButton = findViewById(R.id.rightButton);
        mBanner = findViewById(R.id.banner);
        mProgress = findViewById(R.id.progress);
        mTabWorkout = findViewById(R.id.tabWorkout);
        mTabSetting = findViewById(R.id.tabSettings);

        // Both stacks must exist before selectTab runs, because it reads the stack straight from
        // the map.
        mStacks.put("tab_workout", new Stack<Fragment>());
        mStacks.put("tab_setting", new Stack<Fragment>());

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFragments();
            }
        });
        mTabWorkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("tab_workout");
            }
        });
        mTabSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("tab_setting");
            }
        });
        // The app opens on the Workout tab, whose empty stack gets a new WorkoutFragment as its
        // root.
        selectTab("tab_workout");
    }

    /**
     * Shows the top of the tab's stack, or the tab's first screen when the stack is empty.
     */
    private void selectTab(String tag) {
        mCurrentTab = tag;
        // Marks exactly one of the two tab views as selected, the one matching the tag.
        mTabWorkout.setSelected(tag.equals("tab_workout"));
        mTabSetting.setSelected(tag.equals("tab_setting"));
        Stack<Fragment> stack = mStacks.get(tag);
        // The stack is empty only on a tab's first visit, when the root fragment is created and
        // pushed. Later visits pass the stored top with shouldAdd false, so showing it again does
        // not grow the stack.
        if (stack.isEmpty())
            pushFragments(tag, tag.equals("tab_workout") ? new WorkoutFragment() : new SettingsFragment(), false, true);
        else
            pushFragments(tag, stack.lastElement(), false, false);
    }

    /**
     * Shows the fragment; shouldAdd also puts it on top of the tag's stack.
     */
    public void pushFragments(String tag, Fragment fragment, boolean shouldAnimate, boolean shouldAdd) {
        // With shouldAdd false, a fragment already on the stack is shown again. Pushing it a
        // second time would make one Back press land on the same screen.
        if (shouldAdd)
            mStacks.get(tag).push(fragment);
        // slide_in_left plays only when asked for; a value of 0 tells showFragment to set no
        // custom animation.
        showFragment(fragment, shouldAnimate ? android.R.anim.slide_in_left : 0);
    }

    /**
     * Drops the top of the current tab's stack and shows the one below.
     */
    public void popFragments() {
        Stack<Fragment> stack = mStacks.get(mCurrentTab);
        // Precondition: the stack holds at least two fragments, so one is left to show.
        // onBackPressed checks this before calling.
        stack.pop();
        // The popped fragment leaves the stack for good. The one below is shown with a fade rather
        // than the push slide.
        showFragment(stack.lastElement(), android.R.anim.fade_in);
    }

    /**
     * The bar's buttons show again only where the new screen asks for them in its onResume.
     */
    private void showFragment(Fragment fragment, int enterAnim) {
        // Reset before the transaction, so a screen that does not ask for the back or right button
        // never keeps it from the screen before.
        setBackAction(false);
        showRefreshButton(false);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Only an enter animation is set; the leaving fragment gets 0, meaning none.
        if (enterAnim != 0)
            ft.setCustomAnimations(enterAnim, 0);
        // Nothing is added to the fragment manager's back stack, so Back is handled by mStacks
        // alone. commit does not run the transaction at once; it runs on a later pass of the main
        // looper.
        ft.replace(R.id.realtabcontent, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // With one fragment left, the tab root, Back falls through to the default, which finishes
        // the activity because the fragment manager has no back stack. With two or more fragments
        // it pops within the current tab.
        if (mStacks.get(mCurrentTab).size() > 1)
            popFragments();
        else
            super.onBackPressed();
    }

    /**
     * Writes into the bar drawn in the layout instead of the window title, so fragments that call
     * the base method change the visible bar.
     */
    @Override
    public void setActionbarTitle(String title) {
        mTitleTv.setText(title);
    }

    public void setBackAction(boolean show) {
        mBackButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The right button is shared by every screen. A listener set through setRefreshButtonAction
     * stays until another one is set, even after showFragment hides the button.
     */
    public void showRefreshButton(boolean show) {
        mRightButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setRefreshButtonAction(View.OnClickListener listener) {
        mRightButton.setOnClickListener(listener);
    }

    public void setActionBarIconRight(int resId) {
        mRightButton.setImageResource(resId);
    }

    public void showBanner(boolean show) {
        mBanner.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Calls are not counted: one hideProgress hides the view after any number of showProgress
     * calls.
     */
    public void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    public void showAlert(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * run runs only when the user presses OK.
     */
    public void showConfirmDialog(int titleId, int messageId, final Runnable run) {
        // Cancel has a null listener, so it only dismisses. run must not be null if the user
        // presses OK.
        new AlertDialog.Builder(this).setTitle(titleId).setMessage(messageId)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        run.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
