/*
 * Maps the font type stored in Settings to one of the platform's three generic typefaces, through
 * a single instance built on first use. Every call reads Settings afresh, so a changed choice
 * shows on the next call without any reset.
 */
package org.soldalio.newbible.util;

import android.graphics.Typeface;

/**
 * The platform typeface of the font chosen in Settings.
 */
public class TypefaceUtil {

    private abstract static class SingletonHelper {
        private static final TypefaceUtil INSTANCE = new TypefaceUtil();
    }

    private TypefaceUtil() {
    }

    public static TypefaceUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Sans serif until a font is stored.
     */
    public Typeface getTypeface() {
        // The null check must come first, because a switch on a null enum throws
        // NullPointerException. Any type other than SERIF or MONOSPACE also falls to sans serif.
        if (Settings.getInstance().getSettingsFontType() == null) {
            return Typeface.SANS_SERIF;
        }
        switch (Settings.getInstance().getSettingsFontType()) {
            case SERIF:
                return Typeface.SERIF;
            case MONOSPACE:
                return Typeface.MONOSPACE;
            default:
                return Typeface.SANS_SERIF;
        }
    }
}
