/*
 * Keeps the placeholder frame and a listener. refreshAd reports a load error at most once in each
 * 60-second window, and hideView hides the frame. clearLastTimerUpdate lifts that limit, so the
 * next refresh reports at once.
 */
package org.soldalio.newbible.ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Plain stand-in for the native ad in the ad placeholder (ad services are not rebuilt): no native
 * ad ever loads here, so each refresh, at most one a minute, reports onErrorLoad and the screen
 * falls back to its banner.
 */
public class NativeAdsUnifiedImpl {

    private FrameLayout adPlaceholder;
    private Listener listener;
    /**
     * Time of the last refresh that passed, in epoch milliseconds. Zero means there has been none,
     * so the first refresh always passes.
     */
    private long lastTimerUpdate = 0;

    public void initialize(FrameLayout adPlaceholder) {
        this.adPlaceholder = adPlaceholder;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void refreshAd(Activity activity) {
        // For example, a refresh at 30,000 ms after one at 0 returns here because 0 + 60,000 is
        // still ahead; one at 60,000 passes.
        if (lastTimerUpdate + 60000L > System.currentTimeMillis()) {
            return;
        }
        // The timestamp moves even with no listener set, so that call still uses up the minute.
        lastTimerUpdate = System.currentTimeMillis();
        if (listener != null) {
            listener.onErrorLoad();
        }
    }

    public void clearLastTimerUpdate() {
        lastTimerUpdate = 0;
    }

    /**
     * Hides the placeholder, for the reason code that AdsActivity gives.
     */
    public void hideView(int reason) {
        // This does nothing before initialize, and reason is not used.
        if (adPlaceholder != null) {
            adPlaceholder.setVisibility(View.GONE);
        }
    }

    /**
     * No native ad view is shown, so there are no colours to change.
     */
    public void updateDayNightMode() {
    }

    public interface Listener {
        void onErrorLoad();
    }
}
