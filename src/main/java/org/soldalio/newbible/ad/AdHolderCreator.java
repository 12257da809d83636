/*
 * Lazily creates one shared AdHolder, ignoring the activity passed in. clear destroys it, so the
 * next getAdHolder builds a new one.
 */
package org.soldalio.newbible.ad;

import android.app.Activity;

/**
 * Keeps the one AdHolder of the screen that shows ads, until that screen is destroyed.
 */
public abstract class AdHolderCreator {

    private static AdHolder adHolder;

    public static void createAdHolder(Activity activity) {
        if (adHolder == null) {
            adHolder = new AdHolder();
        }
    }

    public static AdHolder getAdHolder(Activity activity) {
        createAdHolder(activity);
        return adHolder;
    }

    public static void clear() {
        if (adHolder != null) {
            // This cancels the holder's pending answer before the holder is dropped.
            adHolder.destroyAd();
        }
        adHolder = null;
    }
}
