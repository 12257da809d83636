/*
 * String.CASE_INSENSITIVE_ORDER puts "apple" before "Banana"; a null title throws, because that
 * comparator does not accept nulls.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.dao.model.Folder;

/**
 * Folders by title, ignoring case.
 */
public class FolderNameComparator implements Comparator<Folder> {
    @Override
    public int compare(Folder o1, Folder o2) {
        return String.CASE_INSENSITIVE_ORDER.compare(o1.getTitle(), o2.getTitle());
    }
}
