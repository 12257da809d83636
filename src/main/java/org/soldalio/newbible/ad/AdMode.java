/*
 * Lists the four ad modes in the order their indexes map to.
 */
package org.soldalio.newbible.ad;

/**
 * How the app shows ads: MODE2 turns them off, MODE2 and MODE3 hide the no-ads menu item, MODE4
 * offers a rewarded ad in place of the no-ads purchase. Settings picks the mode by its index.
 */
public enum AdMode {
    MODE1, MODE2, MODE3, MODE4;

    /**
     * The mode at index, MODE1 for an index out of range.
     */
    public static AdMode getMode(int index) {
        // For example, index 2 gives MODE3, while -1 or 4 gives MODE1.
        return index >= 0 && index < values().length ? values()[index] : MODE1;
    }
}
