/*
 * Copies a Chapter's id, title and mode once, in the constructor, and adds a tick flag that starts
 * false, the Java default for a boolean field.
 */
package org.soldalio.newbible.model;

import org.soldalio.newbible.dao.model.Chapter;

/**
 * A book in the daily verse editor, which the user can tick to draw the verse from.
 */
public class SelectChapter {

    private final long id;
    private final String title;
    private final int mode;
    /**
     * The only mutable state here; changing it never touches the source Chapter.
     */
    private boolean selected;

    public SelectChapter(Chapter chapter) {
        this.id = chapter.getId();
        this.title = chapter.getTitle();
        this.mode = chapter.getMode();
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getMode() {
        return mode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
