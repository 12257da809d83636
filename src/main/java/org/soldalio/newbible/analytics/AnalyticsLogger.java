/*
 * Receives AnalyticsEvents to log, with or without a Bundle of parameters.
 */
package org.soldalio.newbible.analytics;

import android.os.Bundle;

public interface AnalyticsLogger {

    void logEvent(AnalyticsEvent event);

    void logEvent(AnalyticsEvent event, Bundle bundle);
}
