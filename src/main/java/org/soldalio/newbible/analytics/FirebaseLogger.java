/*
 * Implements AnalyticsLogger by building one line of text per event and passing it to Log.i.
 * Nothing is sent or stored.
 */
package org.soldalio.newbible.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the analytics service, which is not served or rebuilt here: each event and its
 * bundle are written to the platform log under the tag "Analytics".
 */
public class FirebaseLogger implements AnalyticsLogger {

    private static final String TAG = "Analytics";

    /**
     * The context is not kept.
     */
    public FirebaseLogger(Context context) {
    }

    @Override
    public void logEvent(AnalyticsEvent event) {
        logEvent(event, null);
    }

    /**
     * Logs "event_name {key=value, ...}"; a null bundle logs "{}".
     */
    @Override
    public void logEvent(AnalyticsEvent event, Bundle bundle) {
        StringBuilder params = new StringBuilder("{");
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // The separator is added only once something follows the opening brace. So a
                // bundle holding a=1 and b=x gives {a=1, b=x}, with keys in the bundle's keySet
                // order.
                params.append(params.length() > 1 ? ", " : "").append(key).append('=').append(bundle.get(key));
            }
        }
        Log.i(TAG, event.getEventName() + " " + params.append('}'));
    }
}
