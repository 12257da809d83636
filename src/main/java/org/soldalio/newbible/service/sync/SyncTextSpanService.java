/*
 * Merges text spans between the local database and Firebase by Long id. syncTextSpansObservable
 * zips the remote and local maps, and mergeTextSpanList picks one span per id, with lastSync
 * deciding entries that exist on only one side. The resulting list is rewritten locally and saved
 * remotely.
 */
package org.soldalio.newbible.service.sync;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.export.TextSpanSync;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.util.UserSettings;

public class SyncTextSpanService {

    private TextSpanDBService textSpanDBService = DaoServiceFactory.getInstance().getService(TextSpanDBService.class);

    public SyncTextSpanService() {
    }

    public Observable<Boolean> syncTextSpansObservable() {
        return Observable.zip(
                FirebaseAppDatabase.getAllTextSpanObservable(),
                textSpanDBService.readAllMapObservable(),
                (syncSpanMap, dbSpanMap)
                        -> syncTextSpanList(syncSpanMap, dbSpanMap));
    }

    /**
     * The returned true is what SyncService combines, and an exception from rewrite or save
     * becomes an error in the stream.
     */
    private Boolean syncTextSpanList(Map<Long, TextSpanSync> syncSpanMap,
                                     Map<Long, TextSpan> dbSpanMap) {
        List<TextSpan> list = mergeTextSpanList(dbSpanMap, syncSpanMap);
        textSpanDBService.rewrite(list);
        FirebaseAppDatabase.saveTextSpanList(list);
        return true;
    }

    /**
     * Removes matched keys from syncSpans, so the second loop sees only spans that exist remotely
     * alone.
     */
    private List<TextSpan> mergeTextSpanList(Map<Long, TextSpan> dbSpans,
                                             Map<Long, TextSpanSync> syncSpans) {
        long lastSync = UserSettings.getInstance().getLastSync();
        List<TextSpan> spans = new ArrayList<>();

        for (Map.Entry<Long, TextSpan> entry : dbSpans.entrySet()) {
            Long key = entry.getKey();
            TextSpan contentDB = entry.getValue();

            if (!syncSpans.containsKey(key)) {
                //last sync for database
                if (contentDB.getDate() > lastSync) {
                    // Example: with a lastSync of 1000, a local-only span dated 1200 is flagged
                    // for upload, while one dated 900 is dropped from the merged list.
                    contentDB.setUpdateSync(true);
                    spans.add(contentDB);
                }
                continue;
            }

            TextSpan chosenSpan;
            // The later date wins. On equal dates the local span is kept, marked as needing no
            // upload, and given the remote timeSync.
            if (syncSpans.get(key).getDate() > contentDB.getDate()) {
                chosenSpan = syncSpans.get(key).toDBModel();
            } else {
                chosenSpan = contentDB;
                contentDB.setUpdateSync(false);
                contentDB.setTimeSync(syncSpans.get(key).getTimeSync());
            }
            spans.add(chosenSpan);
            syncSpans.remove(key);
        }

        for (Map.Entry<Long, TextSpanSync> entry : syncSpans.entrySet()) {
            TextSpanSync contentSync = entry.getValue();
            //last sync for database
            if (contentSync.getTimeSync() > lastSync) {
                // Remote-only spans are checked against lastSync by timeSync, not by date, and are
                // converted with toDBModel(false) before their timeSync is copied.
                TextSpan span = contentSync.toDBModel(false);
                span.setTimeSync(contentSync.getTimeSync());
                spans.add(span);
            }
        }

        return spans;
    }


}
