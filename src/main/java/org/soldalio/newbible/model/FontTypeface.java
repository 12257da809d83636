/*
 * The font is stored by name and restored through parseValue.
 */
package org.soldalio.newbible.model;

/**
 * Text font choice. The settings spinner lists these in declaration order and selects by ordinal.
 */
public enum FontTypeface {
    SANS_SERIF,
    SERIF,
    MONOSPACE;

    /**
     * Reads back a name written by name(); an empty or unknown name gives SANS_SERIF.
     */
    public static FontTypeface parseValue(String value) {
        // The match is exact and case-sensitive; null or an unknown name falls back to SANS_SERIF,
        // the first constant.
        for (FontTypeface typeface : values()) {
            if (typeface.name().equals(value)) {
                return typeface;
            }
        }
        return SANS_SERIF;
    }
}
