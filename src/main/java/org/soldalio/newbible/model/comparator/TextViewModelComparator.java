/*
 * Swapped arguments give descending order; entries with no date get 0 from getDate and so come
 * last.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.model.TextViewModel;

/**
 * Favourites entries newest first, by the date of their mark.
 */
public class TextViewModelComparator implements Comparator<TextViewModel> {
    @Override
    public int compare(TextViewModel o1, TextViewModel o2) {
        return Long.compare(o2.getDate(), o1.getDate());
    }
}
