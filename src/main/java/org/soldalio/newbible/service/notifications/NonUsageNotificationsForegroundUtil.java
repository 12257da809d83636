/*
 * Shows the reminder notification for when the app has not been used. Tapping it reopens
 * LaunchActivity with a nonUsage extra set to true. The method logs an analytics event first and
 * then hands posting to BaseForegroundUtil with big-text style.
 */
package org.soldalio.newbible.service.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.activity.LaunchActivity;
import org.soldalio.newbible.analytics.AnalyticsEvent;
import org.soldalio.newbible.analytics.AnalyticsModule;

public abstract class NonUsageNotificationsForegroundUtil {

    public static void startForeground(Context context) {
        PendingIntent pendingIntent;
        int pendingIntentFlags;
        // FLAG_IMMUTABLE exists only from API 23. FLAG_ONE_SHOT lets the intent fire a single
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            pendingIntentFlags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT;
        else pendingIntentFlags = PendingIntent.FLAG_ONE_SHOT;

        Intent iMain = new Intent(context, LaunchActivity.class);
        iMain.setAction("ACTION.MAIN_ACTION");
        iMain.putExtra("nonUsage", true);
        // CLEAR_TOP together with SINGLE_TOP delivers the intent to an existing LaunchActivity on
        // top instead of stacking a new instance.
        iMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 15000 equals the notification id passed below.
        pendingIntent = PendingIntent.getActivity(context, 15000, iMain,
                pendingIntentFlags);

        String title = context.getResources().getString(R.string.app_name);
        String message = context.getResources().getString(
                R.string.non_usage_notification_content);

        AnalyticsModule.logger().logEvent(AnalyticsEvent.SHOW_NOT_USED_NOTIFICATION);

        BaseForegroundUtil.showNotification(context, "bible_non_usage_notification_channel", "BibleNonUsage Notifications",
                title, message, 15000, pendingIntent, true);
    }
}
