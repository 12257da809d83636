/*
 * Manages the ads shown on the left-menu screens: an AdHolder banner placed into adContainer, an
 * optional native ad in adPlaceholder, a rewarded ad that turns ads off for a time, and the
 * one-off "no_ads.bbe" purchase through BillingProcessor. mapViews starts billing and calls
 * recreateAds, which picks the holder or native path. checkAD, hideAD, showAD and startTimer then
 * keep visibility in line with settings.isNoAdvertising() and NetworkService.isConnect(). Billing
 * callbacks, the reward callback and EventBus events change the no-ads setting and post
 * HideAdEvent or UpdateAdMenuEvent. onResume, onPause and onDestroy resume, stop and release the
 * timer, holder and billing processor.
 */
package org.soldalio.newbible.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import easy.bible.read.understand.simple.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.ad.AdHolder;
import org.soldalio.newbible.ad.AdHolderCreator;
import org.soldalio.newbible.ad.AdHolderListener;
import org.soldalio.newbible.ad.AdMode;
import org.soldalio.newbible.ad.NativeAdsUnifiedImpl;
import org.soldalio.newbible.analytics.AnalyticsEvent;
import org.soldalio.newbible.analytics.AnalyticsModule;
import org.soldalio.newbible.dialog.AdsLoadErrorDialog;
import org.soldalio.newbible.dialog.AdsShowDialog;
import org.soldalio.newbible.event.HideAdEvent;
import org.soldalio.newbible.event.NetworkOnEvent;
import org.soldalio.newbible.event.PurchaseNoAdEvent;
import org.soldalio.newbible.event.UpdateAdMenuEvent;
import org.soldalio.newbible.service.net.NetworkService;

public abstract class AdsActivity extends LeftMenuActivity implements BillingProcessor.IBillingHandler {

    /**
     * Static switch between the native-ad path and the AdHolder path, shared by every instance;
     * the native error listener sets it to false to force the holder path.
     */
    private static boolean nativeAdMediation = false;

    private BillingProcessor mBillingProcessor;
    /**
     * Set only by onBillingInitialized; onPurchase will not start a purchase until it is true.
     */
    private boolean readyToPurchase = false;

    private RelativeLayout adContainer;

    /**
     * Becomes true after adHolderInitAD has given the holder its listener; until then showAD only
     * initializes and returns without making the container visible.
     */
    private boolean initAd = false;
    /**
     * True while a scheduled timer should keep working; stopTimer clears it first, so a tick that
     * is already running sees it and stops.
     */
    private boolean startTimer = false;

    private AdHolder adHolder;
    private FrameLayout adPlaceholder;


    private AdsShowDialog adsShowDialog;

    private RewardedAd rewardedAd;

    private Timer mTimer;
    private TimerTask mTimerTask;

    private NativeAdsUnifiedImpl nativeAdsUnified;

    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void mapViews() {
        super.mapViews();

        adContainer = findViewById(R.id.adContainer);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);

        // The billing processor is created only while ads are still on, so mBillingProcessor stays
        // null for users who already turned them off; onPurchaseHistoryRestored and onDestroy
        // null-check it.
        if (!settings.isNoAdvertising()) {
            mBillingProcessor = new BillingProcessor(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", this);
            mBillingProcessor.initialize();
        }

        recreateAds();

    }

    /**
     * Builds the ad source for the current mode and syncs visibility. In holder mode it has
     * AdHolderCreator create the holder and then fetches it. In native mode it builds
     * NativeAdsUnifiedImpl inside adPlaceholder with a fallback listener. It ends by hiding the
     * holder when offline and then starting or stopping the refresh timer.
     */
    private void recreateAds() {
        if (!isNativeAd() && !settings.isNoAdvertising()) {
            AdHolderCreator.createAdHolder(this);
        }

        if (isNativeAd() && !settings.isNoAdvertising()) {
           nativeAdsUnified = new NativeAdsUnifiedImpl();
            nativeAdsUnified.initialize(adPlaceholder);

            nativeAdsUnified.setListener(new NativeAdsUnifiedImpl.Listener() {
                @Override
                public void onErrorLoad() {
                    // Native ad failed: fall back to the regular ad holder
                    nativeAdMediation = false;
                    hideNativeAdView(1);

                    stopTimer();
                    adPlaceholder.setVisibility(View.GONE);
                    // The recursive call runs with nativeAdMediation now false, so the second pass
                    // takes the holder branches and cannot come back through this listener.
                    recreateAds();
                }
            });
        }

        // Fetched only when missing, so repeated recreateAds calls keep the same holder.
        if (adHolder == null && !settings.isNoAdvertising()) {
            adHolder = AdHolderCreator.getAdHolder(this);
        }

        if(!isNativeAd()){
            checkAD();
        }
        if (!NetworkService.isConnect() && adHolder != null) {
            hideAD(1);
        }

        startTimer();
    }

    /**
     * Opens the dialog in loading mode if none exists, then loads a rewarded ad. On success it
     * hides the dialog and shows the ad straight away. On failure it replaces the dialog with the
     * load-error dialog.
     */
    private void loadReward() {
        if (settings.isNoAdvertising()) {
            return;
        }
        if (adsShowDialog == null) {
            showRewardAdsDialog(true);
        }
        // showRewardAdsDialog always assigns adsShowDialog, so it is non-null here even on the
        // first call.
        adsShowDialog.setLoadingMode(true);
        RewardedAd.load(this
                , "", new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError e) {
                        hideRewardAdsDialog();
                        showEmptyRewardDialog();
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ads) {
                        rewardedAd = ads;
                        hideRewardAdsDialog();
                        showReward();
                    }
                });
    }

    public static boolean isNativeAd() {
        return nativeAdMediation;
    }


    /**
     * Runs when the network returns: restarts the timer, then has the holder build a fresh request
     * before initializing again.
     */
    private void rebuildAdRequest() {
        startTimer();

        if (adHolder != null) {
            adHolder.rebuildRequest();
            initAD();
        }
    }

    /**
     * The finishing check is repeated inside the posted runnable because the activity can start
     * finishing between posting and running. Callers pass 1 when offline, 2 when ads are off and 4
     * otherwise.
     */
    private void hideNativeAdView(int reason) {
        if (isFinishing() || nativeAdsUnified == null) {
            return;
        }
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }

            if (nativeAdsUnified != null) {
                nativeAdsUnified.hideView(reason);
            }
        });
    }

    /**
     * Starts a repeating task that fires at once and then every 60000 ms. When ads are off, native
     * mode is off or there is no network, it instead hides the native view with the matching
     * reason and stops any timer. The timer therefore runs only in native mode while online.
     */
    private void startTimer() {
        if (settings.isNoAdvertising() || !isNativeAd() || !NetworkService.isConnect()) {

            if (nativeAdsUnified != null) {
                if (settings.isNoAdvertising()) {
                    hideNativeAdView(2);
                }
                if (!NetworkService.isConnect()) {
                    hideNativeAdView(1);
                }
                hideNativeAdView(4);
            }


            stopTimer();
            return;
        }
        // Cancelling first keeps at most one Timer per activity.
        stopTimer();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {

                // This runs on the Timer's background thread, so every view change is posted with
                // runOnUiThread.
                if (adHolder != null) {
                    runOnUiThread(() -> {
                        if (isFinishing()) {
                            return;
                        }
                        initAD();
                    });
                }

                // The task stops itself once the activity is finishing, ads are off, the network
                // is gone or stopTimer has cleared the flag.
                if (!startTimer || isFinishing() || nativeAdsUnified == null || settings.isNoAdvertising() || !NetworkService.isConnect()) {
                    if (settings.isNoAdvertising()) {
                        hideNativeAdView(2);
                    }

                    if (!NetworkService.isConnect()) {
                        hideNativeAdView(1);
                    }
                    stopTimer();
                } else {
                    runOnUiThread(() -> {
                        if (isFinishing() || nativeAdsUnified == null) {
                            return;
                        }

                        // The 60000 ms throttle in checkAndUpdateNativeAd still applies, so a tick
                        // that arrives early does not refresh twice.
                        checkAndUpdateNativeAd();
                    });
                }
            }
        };

        // Set before scheduling because the first run has delay 0 and reads this flag.
        startTimer = true;
        try {
            mTimer.schedule(mTimerTask, 0, 60000L);
        } catch (Exception e) {

        }
    }

    /**
     * Wall-clock time of the last native refresh. The value 0 means none yet, so the next check
     * always refreshes.
     */
    private long lastTimerUpdate = 0;

    private void checkAndUpdateNativeAd() {
        // Refreshes at most once per 60000 ms. With lastTimerUpdate = 1,000,000, a call at
        // 1,030,000 returns because 1,060,000 > 1,030,000. A call at 1,060,000 passes because the
        // sum is no longer greater.
        if (settings.isNoAdvertising() || !isNativeAd() || lastTimerUpdate + 60000L > System.currentTimeMillis()) {
            return;
        }
        lastTimerUpdate = System.currentTimeMillis();


        if (nativeAdsUnified != null) {
            nativeAdsUnified.refreshAd(this);

        }
    }

    /**
     * Can be called when no timer exists: the NullPointerException from the null task is caught,
     * and the flag is already false by then.
     */
    private void stopTimer() {
        startTimer = false;
        try {
            mTimerTask.cancel();
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
            mTimerTask = null;
        } catch (Exception e) {

        }

    }

    @Override
    public void onProductPurchased(String productId, PurchaseInfo details) {
        // The event is posted first so other listeners hide their ads, then the flag is saved and
        // this screen hides its ad with reason 2.
        EventBus.getDefault().post(new HideAdEvent("no_ads.bbe"));
        settings.setNoAdvertising(true);
        settings.save();
        hideAD(2);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        boolean isAdShow = true;
        // A null or empty product list means nothing is owned and falls through to showAD.
        if (mBillingProcessor != null && mBillingProcessor.listOwnedProducts() != null && !mBillingProcessor.listOwnedProducts().isEmpty()) {
            for (String id : mBillingProcessor.listOwnedProducts()) {
                if (id.equals("no_ads.bbe")) {
                    settings.setNoAdvertising(true);
                    settings.save();
                    hideAD(2);
                    EventBus.getDefault().post(new HideAdEvent("no_ads.bbe"));
                    isAdShow = false;
                    break;
                }
            }
            // Ads are shown only when no owned product id equals "no_ads.bbe".
            if (isAdShow) {
                showAD();
            }
        } else {
            showAD();
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // A billing failure leaves ads on instead of hiding them.
        showAD();
    }

    @Override
    public void onBillingInitialized() {
        readyToPurchase = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateDayNightMode();
    }

    private void updateDayNightMode() {
        if (settings.isNoAdvertising() || !isNativeAd()) {
            return;
        }


        if (nativeAdsUnified != null) {
            nativeAdsUnified.updateDayNightMode();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeAds();
    }

    /**
     * Native mode refreshes the ad at once and restarts the timer that onPause stopped; holder
     * mode re-checks visibility and resumes the holder.
     */
    protected void resumeAds() {
        updateDayNightMode();
        updateAdMenu();
        if (isNativeAd() && nativeAdsUnified != null) {
            nativeAdsUnified.refreshAd(this);
            startTimer();
        } else {
            checkAD();
            if (adHolder != null) {
                adHolder.resumeAd();
            }
        }
    }

    @Override
    protected void onPause() {
        if (!settings.isNoAdvertising() && adHolder != null) {
            adHolder.pauseAd();
        }

        // Stopping here means no ticks or UI posts run while paused; resumeAds starts the timer
        // again.
        stopTimer();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The timer goes first so no tick touches the holder after it is destroyed; then billing
        // is released, then the holder and the AdHolderCreator state are cleared.
        stopTimer();
        if (mBillingProcessor != null) {
            mBillingProcessor.release();
        }
        mBillingProcessor = null;

        if (!settings.isNoAdvertising() && adHolder != null) {
            adHolder.destroyAd();
        }
        AdHolderCreator.clear();
        System.gc();

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseNoAdEvent event) {
        mDrawerLayout.closeDrawer(Gravity.LEFT);
        // MODE4 swaps the paid purchase for watching a rewarded ad.
        if (settings.getAdMode() == AdMode.MODE4) {
            loadReward();
        } else {
            onPurchase();
        }
    }

    protected void onPurchase() {
        // Runs first so the banner and menu match the current setting even when no purchase
        // starts.
        checkAD();
        if (settings.isNoAdvertising() || !readyToPurchase) {
            return;
        }
        try {
            // Exceptions from launching the purchase flow are swallowed, leaving ads as they were.
            mBillingProcessor.purchase(AdsActivity.this, "no_ads.bbe");
        } catch (Exception e) {

        }
    }

    protected void checkAD() {
        if (settings.isNoAdvertising()) {
            hideAD(2);
        } else {
            showAD();
        }
        updateAdMenu();
    }

    private void updateAdMenu() {
        EventBus.getDefault().post(new UpdateAdMenuEvent());
    }

    /**
     * reason only goes to analytics: callers use 1 for no network, 2 for ads off, 3 for a failed
     * load and 4 for native mode.
     */
    public void hideAD(int reason) {
        if (isFinishing()) {
            return;
        }
        if (isNativeAd() && !nativeAdMediation && adPlaceholder != null) {
           adPlaceholder.setVisibility(View.GONE);
            AnalyticsModule.logNHideAd(reason);
            return;
        }
        if (adHolder != null) {
            adHolder.hideAdView();
        }

        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
            AnalyticsModule.logHideAd(reason);
        }
    }

    public void showAD() {

        if (settings.isNoAdvertising()) {
            hideAD(2);
            return;
        }

        if (isFinishing()) {
            return;
        }

        if (!settings.isNoAdvertising() && !isFinishing()) {
            // The first call only initializes; the container becomes visible on a later call, once
            // initAd is true.
            if (!initAd) {
                initAD();
                return;
            }

            if (!NetworkService.isConnect()) {
                hideAD(1);
                return;
            }

            if (adContainer == null) {
                return;
            }
            // Any exception while showing is swallowed, and AD_SHOW is then not logged.
            try {
                adContainer.setVisibility(View.VISIBLE);
                adHolder.showAdView();
                AnalyticsModule.logger().logEvent(AnalyticsEvent.AD_SHOW);
            } catch (Exception e) {

            }
        } else if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless a rewarded ad was loaded and not cancelled. Earning the reward stores
     * the disable time and hides ads with reason 2, rather than setting the permanent no-ads flag.
     */
    public void showReward() {
        if (rewardedAd == null) {
            return;
        }

        rewardedAd.show(this, (rewardItem) -> {
            settings.setAdvertisingDisableTime();
            settings.save();
            EventBus.getDefault().post(new HideAdEvent("no_ads.bbe"));
            hideAD(2);
        });
    }

    private void showRewardAdsDialog(boolean loadingMode) {
        // Each call replaces the dialog reference. Cancel drops the loaded ad, so a later
        // showReward does nothing.
        adsShowDialog = new AdsShowDialog();
        adsShowDialog.show(this, new AdsShowDialog.OnAdsDialogClickListener() {
            @Override
            public void show() {
                showReward();
            }

            @Override
            public void cancel() {
                rewardedAd = null;
            }
        }, loadingMode);
    }

    private void hideRewardAdsDialog() {
        if (adsShowDialog != null) {
            adsShowDialog.hide();
        }
    }

    private void showEmptyRewardDialog() {
        AdsLoadErrorDialog.show(this);
    }

    /**
     * When ads are off, both containers are hidden. In native mode it hides the holder container
     * and shows adPlaceholder, then still initializes the holder if one exists. That always
     * happens on the main thread, with a post there when the caller is on another thread.
     */
    protected void initAD() {
        if (settings.isNoAdvertising()) {
            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
            }

            if (adPlaceholder != null) {
                adPlaceholder.setVisibility(View.GONE);
            }
            return;
        }

        if (isNativeAd()) {
            hideAD(4);
            if (adPlaceholder != null) {
                adPlaceholder.setVisibility(View.VISIBLE);
            }
        }

        if (adHolder == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            adHolderInitAD();
        } else {
            runOnUiThread(this::adHolderInitAD);
        }
    }

    private void adHolderInitAD() {
        adHolder.initAD(new AdHolderListener() {
            @Override
            public void onAdFailedToLoad() {
                // A failed load hides the ad with reason 3 and, only when online, schedules a
                // retry 50000 ms later.
                hideAD(3);
                if (NetworkService.isConnect()) {
                    onAdReLoad();
                }
            }

            @Override
            public void addView(View view) {
                // The view is added only to an empty container, so repeated initAD calls never
                // stack several ad views.
                if (adContainer != null && adContainer.getChildCount() <= 0) {
                    try {
                        adContainer.addView(view);
                    } catch (Exception ignored) {
                    }
                }
            }
        });
        // Set after initAD returns, so the next showAD call can skip initialization and make the
        // container visible.
        initAd = true;
    }

    private void onAdReLoad() {
        if (settings.isNoAdvertising() || isFinishing()) {
            return;
        }

        if (adContainer != null) {
            adContainer.postDelayed(() -> {
                // Re-checks finishing because the activity may close during the 50 s wait.
                if (!isFinishing() && adContainer != null) {
                    initAD();
                }
            }, 50000L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkOnEvent event) {
        try {
            // Resetting both throttles to 0 lets the first timer tick after reconnecting refresh
            // the native ad at once, instead of waiting up to 60000 ms.
            lastTimerUpdate = 0;
            if(nativeAdsUnified != null){
                nativeAdsUnified.clearLastTimerUpdate();
            }

            rebuildAdRequest();
        } catch (Exception ignore) {
        }
    }
}
