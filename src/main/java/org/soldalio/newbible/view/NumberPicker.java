/*
 * Builds a platform number picker that, on Android 10 and later, takes its text colour from
 * Settings once when it is made. Older versions keep the theme colour, because setTextColor only
 * exists from API 29. A later day or night change needs a new picker.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import org.soldalio.newbible.util.Settings;

/**
 * Platform number picker drawn in the text colour of the current day or night mode.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextColor(Settings.getInstance().getTextColor());
        }
    }
}
