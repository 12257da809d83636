/*
 * Adds a side navigation drawer to the fragment navigator and switches the toolbar's navigation
 * button between opening the drawer and acting as back. setDrawerEnabled does the switch, and
 * mDrawerEnabled records the current mode so that repeated requests are skipped. The
 * ActionBarDrawerToggle is rebuilt for whichever toolbar is bound and tinted from the day/night
 * setting. When the drawer opens, the toggle hides the keyboard and posts a DrawerOpenedEvent.
 * Opening a fragment closes the drawer, builds the fragment at once and adds it after a delay;
 * postOpen then hides the fragment beneath, and an OnOpenFragmentEvent is posted later still.
 */
package org.soldalio.newbible.activity.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import easy.bible.read.understand.simple.R;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.event.DrawerOpenedEvent;
import org.soldalio.newbible.event.OnOpenFragmentEvent;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.fragment.LeftMenuFragment;
import org.soldalio.newbible.util.Settings;

public abstract class BaseFragmentDrawerNavigatorActivity extends BaseFragmentNavigatorActivity {
    protected DrawerLayout mDrawerLayout;
    protected ActionBarDrawerToggle mDrawerToggle;
    /**
     * Starts false. setDrawerEnabled returns early when asked for this same value, so it must
     * match what the toolbar currently shows.
     */
    protected boolean mDrawerEnabled;

    @Override
    protected void mapViews() {
        super.mapViews();
        mDrawerLayout = findViewById(R.id.drawerLayout);
    }

    @Override
    protected void initActions() {
        // When a restored stack holds more than one entry, the parent's plain back arrow is used
        // instead of building a drawer toggle.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.initActions();
            return;
        }
        initDrawer(mToolbar);
    }

    protected void setDrawerEnabled(boolean enabled) {
       setDrawerEnabled(mToolbar, enabled);
    }

    protected void setDrawerEnabled(Toolbar toolbar, boolean enabled) {
        // Skips the work when the mode is unchanged; bindCustomToolbar flips this flag to force a
        // reapply.
        if (mDrawerEnabled == enabled) {
            return;
        }
        if (enabled) {
            initDrawer(toolbar);
            if (mDrawerToggle != null) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                // The toggle is reset to idle and resynced so its icon redraws for the new mode at
                // once.
                mDrawerToggle.onDrawerStateChanged(DrawerLayout.STATE_IDLE);
                mDrawerToggle.setDrawerIndicatorEnabled(true);
                mDrawerToggle.syncState();
            }
        } else {
            if (mDrawerToggle != null) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                mDrawerToggle.onDrawerStateChanged(DrawerLayout.STATE_IDLE);
                mDrawerToggle.setDrawerIndicatorEnabled(false);
                mDrawerToggle.syncState();
            }
            // With the drawer off, the toolbar shows a back arrow whose click runs onBackPressed
            // instead of toggling the drawer.
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
        mDrawerEnabled = enabled;
        setDrawerColor();
    }

    protected void initDrawer(Toolbar toolbar) {
        // The old toggle is detached first so that only one toggle listens to the drawer;
        // otherwise each rebuild would add another listener.
        if (mDrawerToggle != null) {
            mDrawerLayout.removeDrawerListener(mDrawerToggle);
        }
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Runs 400 ms after the drawer finishes opening.
                drawerView.postDelayed(() -> {
                    hideKeyboard();
                    EventBus.getDefault().post(new DrawerOpenedEvent(true));
                }, 400);
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        setDrawerColor();

        // The menu fragment in the drawer gets this activity as its navigation handler, so its
        // selections come back to openFragment here.
        LeftMenuFragment drawerFragment = (LeftMenuFragment)
                getSupportFragmentManager().findFragmentById(R.id.left_drawer);
        if (drawerFragment != null) {
            drawerFragment.setNavigationHandler(this);
        }
    }

    private void setDrawerColor() {
        if (mDrawerToggle == null) {
            return;
        }
        @ColorRes int colorRes = Settings.getInstance().isDayMode() ?
                R.color.toolbar_icon_color : R.color.toolbar_icon_color_n ;
        mDrawerToggle.getDrawerArrowDrawable().setColor(ContextCompat.getColor(this, colorRes));
    }

    @Override
    public void openFragment(Class clazz, boolean addToBackStack, Bundle args) {
       // The drawer is enabled here, but the four-argument openFragment reached through
       // doOpenFragment disables it again before the fragment is added. The net result is a
       // rebuilt toggle left locked closed, with a back arrow.
       setDrawerEnabled(mToolbar, true);
       doOpenFragment(clazz, addToBackStack, args);
        if(mDrawerLayout.isDrawerOpen(GravityCompat.START) && mDrawerLayout.isShown()){
            closeNavigationDrawer();
        }
    }

    @Override
    public void openFragment(Class clazz, boolean addToBackStack, Bundle args, boolean isAnimate) {
        if(mDrawerLayout.isDrawerOpen(GravityCompat.START) && mDrawerLayout.isShown()){
            closeNavigationDrawer();
        }
        try {
            // Needs an accessible no-argument constructor and a BaseFragment subclass. On any
            // failure nothing is added, but OnOpenFragmentEvent is still posted below.
            BaseFragment fragment = (BaseFragment) clazz.newInstance();
            fragment.setHasOptionsMenu(true);
            fragment.setArguments(args);
            fragment.setNavigationHandler(this);
            fragment.initToolbar(mToolbar);
            fragment.updateToolbarState();
            setDrawerEnabled(mToolbar, false);

            // The fragment is added 250 ms later, after the drawer has begun closing. add is used
            // rather than replace, so the previous fragment stays in the container until
            // hideLastFragment hides it.
            new Handler().postDelayed(() -> {
                try {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    if (isAnimate) {
                        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                    }

                    // The same tag names both the fragment and its back stack entry, which lets
                    // later code map an entry's name back to its fragment.
                    String tag = getTag(fragment);
                    transaction.add(R.id.container, fragment, tag);
                    if (addToBackStack) {
                        transaction.addToBackStack(tag);
                    }
                    // Allows the commit even after state has been saved, accepting that it may be
                    // lost on restore.
                    transaction.commitAllowingStateLoss();
                    postOpen();
                } catch (Exception ignored) {
                }
            }, 250);
        } catch (Exception ignored) {
        }

        // Posted 1500 ms later, whether or not the fragment was opened.
        new Handler().postDelayed(
                () -> EventBus.getDefault().post(new OnOpenFragmentEvent()), 1500);
    }

    private void postOpen() {
        // Hides the fragment now second from the top, 100 ms from now.
        hideLastFragment(100);
        Log.d("BaseFDNA","SoundHelper pause called");

        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            setDrawerEnabled(mToolbar, false);
        }
        setDrawerColor();
    }

    protected void doOpenFragment(Class clazz, boolean addToBackStack, Bundle args) {
        // Fragments opened through this path are never animated.
        openFragment(clazz, addToBackStack, args, false);
    }

    @Override
    public void openRootFragment(Class clazz, Bundle args) {
        super.openRootFragment(clazz, args);
        // The superclass pops the stack and then opens through openFragment, which ends with the
        // drawer disabled, so the root screen turns it back on.
        setDrawerEnabled(mToolbar, true);
    }

    @Override
    public void closeNavigationDrawer() {
        if (mDrawerLayout == null) return;
        mDrawerLayout.closeDrawer(findViewById(R.id.left_drawer), true);
    }

    @Override
    public void closeFragment(BaseFragment fragment) {
        int stackSize = getSupportFragmentManager().getBackStackEntryCount();
        // A stack of 2 means this close returns to the root screen. The drawer is therefore
        // restored before the pop, for example 2 entries become 1, which is the root.
        if (stackSize == 2) {
            setDrawerEnabled(mToolbar, true);
        }
        super.closeFragment(fragment);
    }

    @Override
    public void bindCustomToolbar(Toolbar toolbar) {
        // Inverts the flag so that setDrawerEnabled does not return early. If the drawer is on,
        // the flag becomes false and the call with true rebuilds the toggle on the new toolbar and
        // sets the flag back to true.
        boolean enabled = mDrawerEnabled;
        mDrawerEnabled = !enabled;
        setDrawerEnabled(toolbar, enabled);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the indicator with the drawer's open or closed state once the activity's restored
        // state is in place.
        if (mDrawerToggle != null) {
            mDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void lockDrawer(boolean isLocked) {
        // Changes only the lock mode; the indicator and mDrawerEnabled stay as they are.
        if (isLocked) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main_drawer;
    }
}
