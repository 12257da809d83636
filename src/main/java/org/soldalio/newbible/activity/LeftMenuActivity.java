/*
 * Base for drawer screens that adds back-button handling and the shared Settings instance. Back
 * closes an open drawer, lets a listener consume the press, and returns a single non-base fragment
 * to the default one. Leaving the last screen takes a second tap within 3 seconds.
 */
package org.soldalio.newbible.activity;

import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.activity.base.BaseFragmentDrawerNavigatorActivity;
import org.soldalio.newbible.util.Settings;

public abstract class LeftMenuActivity extends BaseFragmentDrawerNavigatorActivity {


    protected Settings settings = Settings.getInstance();

    private long tapBackTime = 0;

   @Override
   public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeNavigationDrawer();
            return;
        }

       if (backPressedListener != null && backPressedListener.skipBackPressed()) {
           return;
       }
   
        final FragmentManager manager = getSupportFragmentManager();
        // With one entry left, a non-base fragment is swapped for the default instead of closing,
        // while the base fragment goes through the double-tap exit check.
        if (manager.getBackStackEntryCount() == 1 && getOpenFragment() != null && !isBaseFragment()) {
            clearBackStack();
            openDefaultFragment();
        } else if (manager.getBackStackEntryCount() == 1 && !exit()) {
            // first back tap on the last entry only shows the exit hint
        } else {
            super.onBackPressed();
        }
    }

    protected abstract Class getBaseFragmentClass();

    /**
     * No open fragment counts as base. The class must match exactly, so subclasses of the base
     * class do not count.
     */
    protected boolean isBaseFragment() {
        Fragment fragment = getOpenFragment();
        return fragment == null || fragment.getClass() == getBaseFragmentClass();
    }

  
    private void clearBackStack() {
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < manager.getBackStackEntryCount(); ++i) {
            getSupportFragmentManager().popBackStack(
                    getSupportFragmentManager().getBackStackEntryAt(i).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

   
    private Fragment getOpenFragment() {
        // Scans from the newest fragment down to index 1 and returns the first non-null one; index
        // 0 is never returned.
        for(int i = getSupportFragmentManager().getFragments().size() - 1; i > 0; i--){
            if(getSupportFragmentManager().getFragments().get(i) != null){
                return getSupportFragmentManager().getFragments().get(i);
            }
        }
        return null;
    }

    /**
     * With tapBackTime 10000, a tap at 12000 gives 9000 > 10000, which is false, so the app exits.
     * A tap at 14000 shows the hint and resets the time. Because the field starts at 0, the first
     * tap always shows the hint.
     */
    private boolean exit() {
        final long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - 3000 > tapBackTime) {
            tapBackTime = currentTimeMillis;
            Toast.makeText(this, R.string.dialog_exit_message, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

}
