/*
 * Zips remote and local mark records keyed by verse id, merges them in mergeFavorites, then writes
 * the merged list over the local data and saves it remotely. Each record is compared by the newest
 * of its four mark dates from getLastDate, and the winning TextSync is kept as it is.
 */
package org.soldalio.newbible.service.sync;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.model.export.TextSync;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.util.UserSettings;

/**
 * Two-way merge of the verses' marks (bookmarks, highlights, notes, underlines) between the local
 * database and the remote store, by verse id.
 */
public class SyncFavoritesService {

    private TextDBService textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);

    public Observable<Boolean> syncFavoritesObservable() {
        return Observable.zip(
                FirebaseAppDatabase.getAllTextSyncObservable(),
                textDBService.readAllSyncMapObservable(),
                this::syncFavorites);
    }

    private Boolean syncFavorites(Map<Long, TextSync> syncMap, Map<Long, TextSync> dbMap) {
        List<TextSync> list = mergeFavorites(dbMap, syncMap);
        textDBService.rewrite(list);
        FirebaseAppDatabase.saveTextSync(list);
        return true;
    }

    /**
     * The verse whose latest mark is newer wins, a tie keeps the local one. A verse marked on one
     * side only is kept when its latest mark is newer than the last sync; otherwise the other side
     * cleared it.
     */
    private List<TextSync> mergeFavorites(Map<Long, TextSync> dbTexts, Map<Long, TextSync> syncTexts) {
        long lastSync = UserSettings.getInstance().getLastSync();
        List<TextSync> texts = new ArrayList<>();
        for (Map.Entry<Long, TextSync> entry : dbTexts.entrySet()) {
            TextSync textDB = entry.getValue();
            // remove leaves in the remote map only verses with no local record, for the loop
            // below.
            TextSync textSync = syncTexts.remove(entry.getKey());
            if (textSync == null) {
                if (getLastDate(textDB) > lastSync) {
                    texts.add(textDB);
                }
            } else {
                // Strict greater-than keeps the local record when the newest dates are equal.
                texts.add(getLastDate(textSync) > getLastDate(textDB) ? textSync : textDB);
            }
        }
        for (TextSync textSync : syncTexts.values()) {
            // Remote-only records are tested by their newest mark date against the last sync, not
            // by an upload time.
            if (getLastDate(textSync) > lastSync) {
                texts.add(textSync);
            }
        }
        return texts;
    }

    private static long getLastDate(TextSync text) {
        // Null dates are skipped. For example, bookmark 500, note 800 and the others null give
        // 800, and a record with no marks gives 0.
        long date = 0;
        for (Long markDate : new Long[]{text.getBookmarkDate(), text.getHighlightDate(),
                text.getNoteDate(), text.getUnderlineDate()}) {
            if (markDate != null && markDate > date) {
                date = markDate;
            }
        }
        return date;
    }
}
