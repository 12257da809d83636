/*
 * The arguments are swapped in Long.compare, which gives descending order.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.dao.model.Note;

/**
 * Newest notes first. Every save stamps date_create, so an edited note moves to the top.
 */
public class NoteComparator implements Comparator<Note> {
    @Override
    public int compare(Note o1, Note o2) {
        return Long.compare(time(o2.getDate_create()), time(o1.getDate_create()));
    }

    /**
     * A null creation date counts as 0, so undated notes sink to the bottom.
     */
    private static long time(Long date) {
        return date == null ? 0 : date;
    }
}
