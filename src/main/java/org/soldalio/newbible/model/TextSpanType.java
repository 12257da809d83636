/*
 * Because values are stored by name, renaming a constant orphans saved rows, while reordering the
 * constants does not.
 */
package org.soldalio.newbible.model;

/**
 * The kind of a TextSpan, stored by name. The mark names match ActionType and the colour names
 * match ColorUtil.ActionColor.
 */
public enum TextSpanType {
    BOOKMARK,
    NOTE,
    UNDERLINE,
    COLOR_1,
    COLOR_2,
    COLOR_3,
    COLOR_4,
    COLOR_5,
    COLOR_6,
    COLOR_7,
    COLOR_8,
    COLOR_9,
    COLOR_10
}
