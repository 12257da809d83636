/*
 * Names the analytics events. getEventName gives the logged name, so renaming a constant changes
 * what is logged.
 */
package org.soldalio.newbible.analytics;

/**
 * The events the app logs; each is logged under its name in lower case.
 */
public enum AnalyticsEvent {
    AD_SHOW,
    AD_HIDE,
    N_AD_HIDE,
    N_AD_LOAD_ERROR,
    SHOW_NOT_USED_NOTIFICATION,
    OPEN_NOT_USED_NOTIFICATION,
    UPDATE_DB_START,
    UPDATE_DB_COMPLETE,
    UPDATE_DB_ERROR;

    public String getEventName() {
        // Example: N_AD_LOAD_ERROR is logged as n_ad_load_error.
        return name().toLowerCase();
    }
}
