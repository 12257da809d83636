/*
 * Stores notes through the base service, stamping a creation time on each save and a server id on
 * new notes. Notes can be read as a plain list, a list sorted by NoteComparator, or a map keyed by
 * server id, and the whole table can be replaced in one transaction.
 */
package org.soldalio.newbible.service.db;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.model.comparator.NoteComparator;

public class NoteDBService extends BaseDBService<Note> {

    protected NoteDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<Note, Long> getDaoObject(DaoSession daoSession) {
        return daoSession.getNoteDao();
    }

    @Override
    public void save(Note note) {
        // A null note is ignored without error.
        if (note == null) return;
        // The creation date is overwritten on every save, updates included.
        note.setDate_create(System.currentTimeMillis());
        // Only notes with no id or an id below 1 get a new server id, so existing notes keep the
        // key used by readAllMap.
        if (note.getId() == null || note.getId() < 1) {
            note.setServer_id(System.currentTimeMillis());
        }
        super.save(note);
    }

    public Observable<List<Note>> readAllObservable() {
        // defer delays the read and sort until subscription.
        return Observable.defer(() -> Observable.just(readSortAll()));
    }

    public Observable<Map<Long, Note>> readAllMapObservable() {
        return Observable.defer(() -> Observable.just(readAllMap()));
    }

    /**
     * Sorted with NoteComparator, unlike readAllList.
     */
    private List<Note> readSortAll() {
        List<Note> notes = super.readAll();
        Collections.sort(notes, new NoteComparator());
        return notes;
    }

    public List<Note> readAllList() {
        try {
            // Any exception from the read yields an empty list instead of reaching the caller.
            return super.readAll();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private Map<Long, Note> readAllMap() {
        List<Note> noteList = readAllList();
        Map<Long, Note> notes = new HashMap<>();
        for (Note note : noteList) {
            // If two notes share a server id, the later one in the list replaces the earlier.
            notes.put(note.getServer_id(), note);
        }
        return notes;
    }

    /**
     * Delete and save run in one transaction: a failure keeps the previous notes and reaches the
     * caller.
     */
    public void rewrite(List<Note> list) {
        getSession().runInTx(() -> {
            super.deleteAll();
            super.saveAll(list);
        });
    }

}
