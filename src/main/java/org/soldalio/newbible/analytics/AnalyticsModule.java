/*
 * A static facade over one shared AnalyticsLogger. init builds a FirebaseLogger from a Context and
 * stores it. The log helpers turn ad-hide codes and ad load errors into Bundle parameters and pass
 * them to logger().logEvent. init must run before any log call, because the field stays null until
 * then.
 */
package org.soldalio.newbible.analytics;

import android.content.Context;
import android.os.Bundle;

public abstract class AnalyticsModule {

    /**
     * Every static method in this class reads this field, and each init call replaces it.
     */
    private static AnalyticsLogger logger;

    public static void init(Context context) {
        logger = new FirebaseLogger(context);
    }

    public static AnalyticsLogger logger() {
        return logger;
    }

    //------------------- Log Ad -------------------------

    public static void logHideAd(int hideCode) {
        logHideAd(AnalyticsEvent.AD_HIDE, hideCode);
    }

    public static void logNHideAd(int hideCode) {
        logHideAd(AnalyticsEvent.N_AD_HIDE, hideCode);
    }

    /**
     * Hide codes 1 to 4 map to fixed labels, and any other value, such as 7, becomes
     * "unknown_code_7". Exceptions thrown by the logger are caught and dropped here.
     */
    public static void logHideAd(AnalyticsEvent event, int hideCode) {
        String code;
        switch (hideCode) {
            case 1:
                code = "no_connection";
                break;
            case 2:
                code = "no_ad_user";
                break;
            case 3:
                code = "error_loading";
                break;
            case 4:
                code = "by_type_ad";
                break;
            default:
                code = "unknown_code_" + hideCode;
        }

        Bundle bundle = new Bundle();
        bundle.putString("hide_code_str", code);
        try {
            logger().logEvent(event, bundle);
        } catch (Exception ignored) {
        }
    }

    public static void logNAdFailedToLoad(String errorCode) {
        logAdFailedToLoad(AnalyticsEvent.N_AD_LOAD_ERROR, errorCode);
    }

    public static void logAdFailedToLoad(AnalyticsEvent event, String errorCode) {
        Bundle bundle = new Bundle();
        // The raw code gets a prefix, so "3" is sent as "error_code_3". Unlike logHideAd, this
        // method lets exceptions from the logger reach the caller.
        bundle.putString("error_code_str", "error_code_" + errorCode);
        logger().logEvent(event, bundle);
    }
}
