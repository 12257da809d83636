/*
 * Delegates to String.CASE_INSENSITIVE_ORDER, so "abc" and "ABC" compare as equal.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

/**
 * Alphabetical, ignoring case.
 */
public class StringComparator implements Comparator<String> {
    @Override
    public int compare(String o1, String o2) {
        return String.CASE_INSENSITIVE_ORDER.compare(o1, o2);
    }
}
