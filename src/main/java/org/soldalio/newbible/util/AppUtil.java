/*
 * Helpers that open system and store screens, share the app and compute percentages. Every launch
 * except the first store attempt goes through the private startActivity, which drops
 * ActivityNotFoundException, so a missing handler makes the call do nothing instead of crashing.
 */
package org.soldalio.newbible.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import easy.bible.read.understand.simple.R;

public abstract class AppUtil {

    /**
     * value as a percentage of total, rounded to digits decimals: 1 of 3 with 1 digit gives 33.3.
     * A total of 0 or less gives 0.
     */
    public static double getPercent(double value, double total, int digits) {
        if (total <= 0) {
            return 0;
        }
        double scale = Math.pow(10, digits);
        // Scaling before rounding keeps the decimals: 1 of 3 gives 33.333…, times 10 is 333.33,
        // which rounds to 333, and divided by 10 gives 33.3.
        return Math.round(value * 100 / total * scale) / scale;
    }

    /**
     * The device's text-to-speech settings.
     */
    public static void onOpenTTSDeviceSettingsScreen(Context context) {
        Intent intent = new Intent("com.android.settings.TTS_SETTINGS");
        // NEW_TASK lets a context that is not an activity start the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(context, intent);
    }

    /**
     * The app's store page: the store app when there is one, else its web page.
     */
    public static void openMarketPage(Context context) {
        // The store app's scheme. When no app handles it, the catch falls back to the web link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(getAppLink(context))));
        }
    }

    public static void openPrivacyPolicyLink(Context context) {
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.privacy_policy_url))));
    }

    /**
     * Shares the app's message and store link as plain text, through the system chooser.
     */
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text_message) + " " + getAppLink(context));
        startActivity(context, Intent.createChooser(intent, context.getString(R.string.app_name)));
    }

    private static String getAppLink(Context context) {
        // The web address is the base from the resource followed by the package name.
        return context.getString(R.string.base_play_market_app_url) + context.getPackageName();
    }

    private static void startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
