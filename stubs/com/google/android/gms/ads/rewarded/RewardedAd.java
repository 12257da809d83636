// Stand-in for Google Mobile Ads' rewarded ad (ad services are not rebuilt): an ad never loads,
// the load callback reports a no-fill error on the main thread, so no reward is ever granted.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class RewardedAd {

    /** The error code of a request that no ad fills. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No ad to show")));
    }

    /** Never reached: no RewardedAd is ever loaded. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
    }

    public interface OnUserEarnedRewardListener {
        /**
         * The real listener is the top-level OnUserEarnedRewardListener, and its callback gets a
         * RewardItem with type and amount; here it takes a plain Object.
         */
        void onUserEarnedReward(Object rewardItem);
    }
}
