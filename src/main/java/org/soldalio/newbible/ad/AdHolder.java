/*
 * Answers every banner request with a failure posted to the main looper and lets callers cancel an
 * answer still pending; the other calls have no effect.
 */
package org.soldalio.newbible.ad;

import android.os.Handler;
import android.os.Looper;

/**
 * Plain stand-in for the banner ad of the ad container (ad services are not rebuilt): no ad
 * network answers here, so every request ends on the main thread in onAdFailedToLoad, as a request
 * that no ad fills, and no ad view is ever added.
 */
public class AdHolder {

    /**
     * This handler is bound to the main looper, so the listener runs on the UI thread whichever
     * thread calls initAD.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Requests a banner; its answer, always "no ad", reaches the listener unless the holder is
     * destroyed or asked again first.
     */
    public void initAD(AdHolderListener listener) {
        // Dropping any answer still queued means two quick calls bring one onAdFailedToLoad, not
        // two.
        handler.removeCallbacksAndMessages(null);
        handler.post(listener::onAdFailedToLoad);
    }

    /**
     * Drops the pending request, so that the next initAD starts a fresh one.
     */
    public void rebuildRequest() {
        handler.removeCallbacksAndMessages(null);
    }

    public void destroyAd() {
        // After this call, no queued answer reaches the listener of a destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }

    // With no ad view there is nothing to pause, resume, show or hide.
    public void pauseAd() {
    }

    public void resumeAd() {
    }

    public void showAdView() {
    }

    public void hideAdView() {
    }
}
