package org.soldalio.newbible.event;

import org.soldalio.newbible.dao.model.Note;

/**
 * A common note was saved.
 */
public class UpdateNoteEvent {

    private final Note note;

    public UpdateNoteEvent(Note note) {
        this.note = note;
    }

    public Note getNote() {
        return note;
    }
}
