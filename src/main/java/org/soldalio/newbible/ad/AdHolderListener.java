/*
 * Callbacks that an AdHolder sends to the screen hosting its ads.
 */
package org.soldalio.newbible.ad;

import android.view.View;

/**
 * What an AdHolder reports to the screen: a request that brought no ad, and the ad view to put in
 * the ad container.
 */
public interface AdHolderListener {
    /**
     * AdHolder calls this on the main thread.
     */
    void onAdFailedToLoad();

    void addView(View view);
}
