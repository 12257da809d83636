/*
 * Merges the notes of the local database and the remote store into one list, and writes that list
 * back to both sides. syncNotesObservable zips the remote map with the local map, both keyed by
 * server id, so the merge runs only once both have emitted. syncNotes then merges them, rewrites
 * the local table with the result and saves the same list remotely. The last sync time from
 * UserSettings decides whether a note found on one side only is new or was deleted on the other
 * side.
 */
package org.soldalio.newbible.service.sync;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.service.firebase.model.NoteSync;
import org.soldalio.newbible.util.UserSettings;

/**
 * Two-way merge of common notes between the local database and the remote store, by server id.
 */
public class SyncNotesService {

    /**
     * Looked up from DaoServiceFactory when the service is constructed.
     */
    private NoteDBService noteDBService = DaoServiceFactory.getInstance().getService(NoteDBService.class);

    public Observable<Boolean> syncNotesObservable() {
        return Observable.zip(
                FirebaseAppDatabase.getAllNotesObservable(),
                noteDBService.readAllMapObservable(),
                this::syncNotes);
    }

    private Boolean syncNotes(Map<Long, NoteSync> syncMap, Map<Long, Note> dbMap) {
        List<Note> list = mergeNotes(dbMap, syncMap);
        // Both sides get the same merged list, the local side first; the true returned below is
        // what the zipped observable emits.
        noteDBService.rewrite(list);
        FirebaseAppDatabase.saveNotes(list);
        return true;
    }

    /**
     * The later date wins, a tie keeps the local note. A note on one side only is kept when it
     * changed (local) or was uploaded (remote) after the last sync; otherwise the other side
     * deleted it.
     */
    private List<Note> mergeNotes(Map<Long, Note> dbNotes, Map<Long, NoteSync> syncNotes) {
        long lastSync = UserSettings.getInstance().getLastSync();
        List<Note> notes = new ArrayList<>();
        for (Map.Entry<Long, Note> entry : dbNotes.entrySet()) {
            Note noteDB = entry.getValue();
            // remove, not get: each matched remote note is taken out of syncNotes, so after this
            // loop the map holds only notes with no local copy. This changes the map that the zip
            // passed in.
            NoteSync noteSync = syncNotes.remove(entry.getKey());
            if (noteSync == null) {
                if (noteDB.getDate_create() > lastSync) {
                    noteDB.setUpdateSync(true);
                    notes.add(noteDB);
                }
            } else if (noteSync.getDateCreate() > noteDB.getDate_create()) {
                notes.add(noteSync.toDBModel());
            } else {
                noteDB.setUpdateSync(false);
                noteDB.setTimeSync(noteSync.getTimeSync());
                notes.add(noteDB);
            }
        }
        // These are the remote-only notes; each keeps its remote sync time when it is kept.
        for (NoteSync noteSync : syncNotes.values()) {
            if (noteSync.getTimeSync() > lastSync) {
                Note note = noteSync.toDBModel(false);
                note.setTimeSync(noteSync.getTimeSync());
                notes.add(note);
            }
        }
        return notes;
    }
}
