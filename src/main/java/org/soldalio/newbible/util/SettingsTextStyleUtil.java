/*
 * Applies the user's font, size, line spacing and text colour from the Settings singleton to
 * TextViews: to one view, to an array of views, or to every TextView found under a view tree. The
 * colour-only methods take the current day or night colour from Settings.getTextColor, while
 * prepareSettingsText can also be given the mode explicitly. A null-tolerant, case-insensitive
 * substring test sits here as well.
 */
package org.soldalio.newbible.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class SettingsTextStyleUtil {

    public static void prepareSettingsTextWithoutTextColor(TextView textView) {
        Settings settings = Settings.getInstance();
        textView.setTypeface(TypefaceUtil.getInstance().getTypeface());
        // The size is in scaled pixels, so it follows the system font scale; setLineSpacing(0, m)
        // adds no extra space and multiplies line height by the setting, 1.05 by default.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getSettingsFontSize());
        textView.setLineSpacing(0, settings.getSettingsLineSpacing());
    }

    public static void prepareSettingsText(TextView textView) {
        prepareSettingsText(textView, Settings.getInstance().isDayMode());
    }

    /**
     * The dayMode argument chooses the colour instead of the current mode, so a caller can style a
     * view for either mode.
     */
    public static void prepareSettingsText(TextView textView, boolean dayMode) {
        Settings settings = Settings.getInstance();
        textView.setTextColor(dayMode ? settings.getTextColorDay() : settings.getTextColorNight());
        prepareSettingsTextWithoutTextColor(textView);
    }

    public static void prepareSettingsTextColor(View rootView) {
        if (rootView == null) {
            return;
        }
        if (rootView instanceof TextView) {
            prepareSettingsTextColor((TextView) rootView);
        } else if (rootView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) rootView;
            // Walks all descendants depth-first; only TextViews and their subclasses get the
            // colour, and other leaf views are skipped.
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof ViewGroup) {
                    prepareSettingsTextColor(child);
                } else if (child instanceof TextView) {
                    prepareSettingsTextColor((TextView) child);
                }
            }
        }
    }

    public static void prepareSettingsTextViewsColor(TextView... textViews) {
        prepareSettingsTextColor(textViews);
    }

    public static void prepareSettingsTextColor(TextView[] textViews) {
        if (textViews == null) {
            return;
        }
        for (int i = 0; i < textViews.length; i++) {
            prepareSettingsTextColor(textViews[i]);
        }
    }

    public static void prepareSettingsTextColor(TextView textView) {
        if (textView == null) {
             return;
        }
        textView.setTextColor(Settings.getInstance().getTextColor());
    }

    public static boolean containsIgnoreCase(String fullText, String phrase){
        //check for null to avoid NullPointerException
        if (fullText == null || phrase == null) {
            return false;
        }

        int length = phrase.length();
        // An empty phrase counts as contained in any non-null text.
        if (length == 0) {
            return true;
        } else {
            // Tries each start index from the last one that leaves room for the phrase down to 0,
            // so a phrase longer than the text never enters the loop and gives false; for example,
            // "Abc" and "bC" start at index 1, where the case-ignoring region match succeeds.
            for(int index = fullText.length() - length; index >= 0; index--) {
                //compare two substrings
                if (fullText.regionMatches(true, index, phrase, 0, length)){
                    return true;
                }
            }
        }
        return false;
    }
}
