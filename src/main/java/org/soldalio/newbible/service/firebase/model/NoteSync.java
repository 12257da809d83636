/*
 * Carries one common note between the local Note entity and its cloud form. The constructor copies
 * title, text, creation date and server id with the given sync time, and toDBModel builds a Note
 * from those values with a null local id, flagged through setUpdateSync.
 */
package org.soldalio.newbible.service.firebase.model;

import org.soldalio.newbible.dao.model.Note;

/**
 * A common note as synced to the cloud, keyed by its server id.
 */
public class NoteSync {

    private Long serverId;
    private String title;
    private String text;
    private long dateCreate;
    private long timeSync;

    public NoteSync() {
    }

    public NoteSync(Note note, long timeSync) {
        serverId = note.getServer_id();
        title = note.getTitle();
        text = note.getText();
        // A missing creation date is stored as 0 so getDateCreate can return a primitive.
        dateCreate = note.getDate_create() == null ? 0 : note.getDate_create();
        this.timeSync = timeSync;
    }

    public Long getServerId() {
        return serverId;
    }

    public long getDateCreate() {
        return dateCreate;
    }

    public long getTimeSync() {
        return timeSync;
    }

    /**
     * A remote note taken over locally, marked to be stamped again on upload.
     */
    public Note toDBModel() {
        return toDBModel(true);
    }

    /**
     * A local note with these values and no local id; its sync time is left to the caller.
     */
    public Note toDBModel(boolean updateSync) {
        Note note = new Note(null, title, text, dateCreate, serverId);
        note.setUpdateSync(updateSync);
        return note;
    }
}
