package org.soldalio.newbible;

import java.util.Locale;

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
     * Base URL of the app-promotion data, read as this URL + app id + ".json". No such server is
     * run for this app; it points at this machine, so a test can serve the data here or let the
     * load fail.
     */
    public static String APP_AD_URL = "http://localhost:8080/app_ad/";
}
