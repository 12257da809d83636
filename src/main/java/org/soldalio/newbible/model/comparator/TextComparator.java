/*
 * Ascending Integer.compare on getRank alone; no other field breaks ties.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.dao.model.Text;

/**
 * Verses in reading order, by rank.
 */
public class TextComparator implements Comparator<Text> {
    @Override
    public int compare(Text o1, Text o2) {
        return Integer.compare(o1.getRank(), o2.getRank());
    }
}
