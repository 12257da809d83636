/*
 * Zips the remote daily verses with the local user verses, both keyed by server id, and merges
 * them in mergeDailyVerses. The same merged list is then written over the local table and sent to
 * the remote store. The last-sync time from UserSettings is what tells a deletion on one side from
 * an addition on the other.
 */
package org.soldalio.newbible.service.sync;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.service.firebase.model.DailyVerseSync;
import org.soldalio.newbible.util.UserSettings;

/**
 * Two-way merge of daily verses between the local database and the remote store, by server id.
 */
public class SyncDailyVerseService {

    private DailyVerseDBService dailyVerseDBService = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);

    public Observable<Boolean> syncDailyVersesObservable() {
        // zip waits for one emission from each source and calls syncDailyVerses with the pair.
        return Observable.zip(
                FirebaseAppDatabase.getAllDailyVersesObservable(),
                dailyVerseDBService.readAllUserMapObservable(),
                this::syncDailyVerses);
    }

    private Boolean syncDailyVerses(Map<Long, DailyVerseSync> syncMap, Map<Long, DailyVerse> dbMap) {
        List<DailyVerse> list = mergeDailyVerses(dbMap, syncMap);
        dailyVerseDBService.rewrite(list);
        FirebaseAppDatabase.saveDailyVerses(list);
        return true;
    }

    /**
     * The later update wins, a tie keeps the local verse. A verse on one side only is kept when it
     * changed (local) or was uploaded (remote) after the last sync; otherwise the other side
     * deleted it. Never-synced verses read with update time 0, so the first sync (last sync 0)
     * keeps them all.
     */
    private List<DailyVerse> mergeDailyVerses(Map<Long, DailyVerse> dbVerses, Map<Long, DailyVerseSync> syncVerses) {
        long lastSync = UserSettings.getInstance().getLastSync();
        List<DailyVerse> verses = new ArrayList<>();
        for (Map.Entry<Long, DailyVerse> entry : dbVerses.entrySet()) {
            DailyVerse verseDB = entry.getValue();
            // remove takes matched verses out of the remote map, so the loop below sees only
            // verses the local side lacks; the map passed in is changed.
            DailyVerseSync verseSync = syncVerses.remove(entry.getKey());
            if (verseSync == null) {
                // With last sync 1000, a local-only verse updated at 1200 is kept and flagged for
                // upload, and one updated at 800 is dropped as deleted remotely.
                if (verseDB.getDate_of_update() >= lastSync) {
                    verseDB.setUpdateSync(true);
                    verses.add(verseDB);
                }
            } else if (verseSync.getDateOfUpdate() > verseDB.getDate_of_update()) {
                verses.add(verseSync.toDBModel());
            } else {
                // The local verse wins: it is not flagged for a new stamp and takes over the
                // remote sync time.
                verseDB.setUpdateSync(false);
                verseDB.setTimeSync(verseSync.getTimeSync());
                verses.add(verseDB);
            }
        }
        for (DailyVerseSync verseSync : syncVerses.values()) {
            // Example: with last sync 1000, a remote-only verse uploaded at 900 counts as deleted
            // locally and is dropped.
            if (verseSync.getTimeSync() > lastSync) {
                DailyVerse verse = verseSync.toDBModel(false);
                verse.setTimeSync(verseSync.getTimeSync());
                verses.add(verse);
            }
        }
        return verses;
    }
}
