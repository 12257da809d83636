/*
 * Stacks BaseFragment screens in one container, each added with a back stack entry named by its
 * tag, so entries can be mapped back to their fragments. Fragments make navigation requests
 * through the NavigationHandler methods. onBackPressed asks the top fragment to close via onClose,
 * while closeFragment shows and reinitializes the fragment beneath before popping. onCreate sets
 * the layout, runs mapViews and then initActions, and then either opens the default fragment or
 * rewires the restored ones. Subclasses supply the layout and the default fragment. The activity
 * receives EventBus events only between onStart and onStop.
 */
package org.soldalio.newbible.activity.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import easy.bible.read.understand.simple.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.util.Settings;

public abstract class BaseFragmentNavigatorActivity extends AppCompatActivity
        implements BaseFragment.NavigationHandler {
    /**
     * Set in the constructor to the concrete subclass's simple name.
     */
    protected String mTAG;

    protected Toolbar mToolbar;
    protected ViewGroup mContentContainer;

    protected BackPressedListener backPressedListener;
    private View progressView;

    public BaseFragmentNavigatorActivity () {
        mTAG = getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the layout cannot be set, the activity finishes and skips all further setup.
            setContentView(getContentViewId());
        } catch (Exception e) {
            finish();
            return;
        }

        mapViews();

        initActions();
        // A present but empty bundle is treated as a fresh start.
        if (savedInstanceState == null || savedInstanceState.isEmpty()) {
            openDefaultFragment();
        } else {
            restoreFragments();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Must run before initActions, which uses mToolbar.
     */
    protected void mapViews() {
        mContentContainer = findViewById(R.id.container);
        mToolbar = findViewById(R.id.toolbar);
        progressView = findViewById(R.id.progressView);
        mContentContainer.setBackgroundColor(ContextCompat.getColor(this,
                Settings.getInstance().isDayMode() ? R.color.window_background :
                        R.color.window_background_n));
    }

    protected void initActions() {
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolbar.setNavigationOnClickListener(v -> {
            hideKeyboard();
            onBackPressed();
        });
    }

    protected void restoreFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Restored fragments are recreated by the framework, so each one is given this activity
        // and the toolbar again.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                baseFragment.setNavigationHandler(this);
                baseFragment.initToolbar(mToolbar);
                baseFragment.updateToolbarState();
            }
        }
        //hide all fragments except the last(active) one
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        int backStackSize = fragmentManager.getBackStackEntryCount();
        // Hides every entry except the top one. For example, 3 entries hide indices 0 and 1; with
        // 0 or 1 entries nothing is hidden.
        for (int i = 0; i < backStackSize - 1; i++) {
            String tag = fragmentManager.getBackStackEntryAt(i).getName();
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public abstract void openFragment(Class clazz, boolean addToBackStack, Bundle args);

    @Override
    public void openRootFragment(Class clazz, Bundle args) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            // popBackStack is asynchronous, so the count stays fixed during the loop. Popping an
            // entry inclusively removes it and everything above it, and any error is ignored.
            for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                fm.popBackStack(getSupportFragmentManager().getBackStackEntryAt(i).getId(),
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (Exception ignored) {
        }

        openFragment(clazz, true, args);
    }

    @Override
    public void closeFragment(BaseFragment fragment) {
        try {
            // Shows the fragment beneath and restores its toolbar before the pop, so it is ready
            // when the top fragment leaves.
            updateFromBackPressed();
            hideKeyboard();
        } catch (Exception ignored) {
        }

        // Calls the platform back handling directly, which pops the top entry; this class's own
        // onBackPressed would only call onClose again.
        super.onBackPressed();
    }

    @Override
    public void setToolbarMode(ToolbarMode mode) {
        // Assumes the container sits in a RelativeLayout, otherwise the cast throws.
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) mContentContainer.getLayoutParams();
        switch (mode) {
            case OVER:
                // OVER pushes the content down by the theme's action bar height so it sits below
                // the toolbar; OVERLAP lets it run underneath.
                int[] attrs = new int[]{R.attr.actionBarSize};
                TypedArray ta = this.obtainStyledAttributes(attrs);
                params.topMargin = ta.getDimensionPixelSize(0, 0);
                ta.recycle();
                break;
            case OVERLAP:
                params.topMargin = 0;
                break;
        }
        mContentContainer.invalidate();
        mContentContainer.requestLayout();
    }

    protected String getTag(Fragment fragment) {
        // Produces SimpleName_hashCode, so two open instances of the same class normally get
        // different tags.
        return fragment.getClass().getSimpleName() + "_" + fragment.hashCode();
    }

    @Override
    public void setBackPressedListener(BackPressedListener listener) {
        backPressedListener = listener;
    }

    @Override
    public void onBackPressed() {
        // A registered listener can consume the press completely.
        if (backPressedListener != null && backPressedListener.skipBackPressed()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With only the root entry left, or none, the activity finishes instead of popping.
        if (fragmentManager.getBackStackEntryCount() <= 1) {
            finish();
            return;
        }
        FragmentManager.BackStackEntry stackEntry = fragmentManager
                .getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
        // If the top entry's fragment is missing or is not a BaseFragment, the press does nothing.
        Fragment f = fragmentManager.findFragmentByTag(stackEntry.getName());
        if (f instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) f;
            baseFragment.onClose();
        }
    }

    protected void hideLastFragment(long delay){
        new Handler().postDelayed(() -> {
            // The check runs when the delayed task fires, not when it is scheduled.
            if (isFinishing()) return;
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                if(fragmentManager.getBackStackEntryCount()>1) {
                    // Takes the second entry from the top, the one under the newest fragment; for
                    // example, a count of 3 gives index 1.
                    Fragment fragment = fragmentManager.findFragmentByTag(getSupportFragmentManager()
                            .getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 2).getName());

                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.hide(fragment);
                    transaction.commitAllowingStateLoss();
                }
            } catch (Exception ignored) {
            }
        }, delay);
    }

    protected void updateFromBackPressed(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only runs when there is a fragment below the top one, found at index count minus 2.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            FragmentManager.BackStackEntry stackEntry = fragmentManager
                    .getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 2);
            Fragment f = fragmentManager.findFragmentByTag(stackEntry.getName());
            if (f instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) f;
                baseFragment.onResumeFromBackStack();
                baseFragment.initToolbar(mToolbar);
                baseFragment.updateToolbarState();
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Shown even when the fragment is not a BaseFragment. closeFragment swallows any
            // exception thrown here.
            transaction.show(f);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to every attached fragment, whether or not it made the request.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    protected void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token, so no keyboard is hidden.
        if (getCurrentFocus() == null) {
            return;
        }
        IBinder windowToken = getCurrentFocus().getWindowToken();
        if (windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    @Override
    public void showProgress() {
        if (isFinishing()) return;
        // Lets background threads call this; the finishing check is repeated because the activity
        // may close before the task runs.
        runOnUiThread(() -> {
            if (isFinishing()) return;
            progressView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void hideProgress() {
        if (isFinishing()) return;
        runOnUiThread(() -> {
            if (isFinishing()) return;
            progressView.setVisibility(View.GONE);
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
      // Wraps the context with ViewPump so it can intercept view inflation.
      super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
    }

    @LayoutRes
    protected abstract int getContentViewId();

    /**
     * Called only on a fresh start, after initActions.
     */
    protected abstract void openDefaultFragment();
}
