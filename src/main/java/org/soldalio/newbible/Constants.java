/*
 * Holds app-wide static values: the ad-free period after a rewarded ad (24 × 60 × 60 × 1000 =
 * 86,400,000 ms, one day), the locale for month names in dates, and the base URL for promotion
 * data, which a system property can replace.
 */
package org.soldalio.newbible;

import java.util.Locale;

/**
 * Being abstract, it cannot be instantiated, and every member is static.
 */
public abstract class Constants {

    /**
     * How long ads stay off after a rewarded ad was watched.
     */
    public static final long AD_DISABLE_ADS_TIMEOUT = 24L * 60L * 60L * 1000L;

    /**
     * Locale of the month names in dates, as the app's texts are English.
     */
    public static final Locale TIME_LOCALE = Locale.ENGLISH;

    /**
     * Base URL of the app-promotion data, read as this URL + app id + ".json": the system property
     * "appad.url", by default the promotion stand-in (stubs/appad/AppAdServer) on this machine.
     */
    public static String APP_AD_URL = System.getProperty("appad.url", "http://localhost:8091/app_ad/");
}
