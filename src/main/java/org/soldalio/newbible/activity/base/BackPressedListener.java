package org.soldalio.newbible.activity.base;

/**
 * Takes a back press before the activity's back stack sees it.
 */
public interface BackPressedListener {

    /**
     * @return true when the press was consumed and the activity must do nothing more.
     */
    boolean skipBackPressed();
}
