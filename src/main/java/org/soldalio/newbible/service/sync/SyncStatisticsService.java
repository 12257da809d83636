/*
 * Merges per-page reading statistics between the local database and Firebase.
 * syncStatisticsObservable zips the remote and local maps, which share Integer keys, and
 * mergeStatPages picks one page per key. The merged list then replaces the local table and is
 * saved remotely.
 */
package org.soldalio.newbible.service.sync;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.StatisticsDBService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.service.firebase.model.StatPageSync;
import org.soldalio.newbible.util.UserSettings;

public class SyncStatisticsService {

    private StatisticsDBService statisticsDBService = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);


    public SyncStatisticsService() {
    }

    public Observable<Boolean> syncStatisticsObservable() {
        return Observable.zip(
                FirebaseAppDatabase.getAllStatisticsObservable(),
                statisticsDBService.readAllMapObservable(),
                (syncStatMap, dbStatMap)
                        -> syncStatistics(syncStatMap, dbStatMap));
    }

    /**
     * The same merged list is written locally and remotely, and the returned true feeds
     * SyncService's zip.
     */
    private Boolean syncStatistics(Map<Integer, StatPageSync> syncStatMap,
                                  Map<Integer, StatPage> dbStatMap) {
        List<StatPage> list = mergeStatPages(dbStatMap, syncStatMap);
        statisticsDBService.rewrite(list);
        FirebaseAppDatabase.saveStatistics(list);
        return true;
    }

    private List<StatPage> mergeStatPages(Map<Integer, StatPage> dbStat,
                                            Map<Integer, StatPageSync> syncStats) {
        // lastSync decides which one-sided pages survive: a page present on only one side is kept
        // only if it changed after the last sync.
        long lastSync = UserSettings.getInstance().getLastSync();
        List<StatPage> statPages = new ArrayList<>();

        for (Map.Entry<Integer, StatPage> entry : dbStat.entrySet()) {

            Integer key = entry.getKey();
            StatPage contentDB = entry.getValue();

            if (!syncStats.containsKey(key)) {
                // Example: with a lastSync of 1000, a local-only page with time 1500 is kept and
                // flagged for upload, while one with time 800 is left out of the list.
                if (contentDB.getTime() > lastSync) {
                    contentDB.setUpdateSync(true);
                    statPages.add(contentDB);
                }
                continue;
            }

            StatPage contentSync;
            // The newer time wins. On a tie the local page is kept, flagged as needing no upload,
            // and given the remote timeSync.
            if (syncStats.get(key).getTime() > contentDB.getTime()) {
                contentSync = syncStats.get(key).toDBModel();
            } else {
                contentSync = contentDB;
                contentDB.setUpdateSync(false);
                contentDB.setTimeSync(syncStats.get(key).getTimeSync());
            }

            statPages.add(contentSync);
            // Matched keys are removed from the remote map so the next loop sees only remote-only
            // pages; this changes the caller's map.
            syncStats.remove(key);
        }

        for (Map.Entry<Integer, StatPageSync> entry : syncStats.entrySet()) {

            StatPageSync contentSync = entry.getValue();

            // Remote-only pages are compared by timeSync rather than time.
            if (contentSync.getTimeSync() > lastSync) {
                StatPage page = contentSync.toDBModel(false);
                page.setTimeSync(contentSync.getTimeSync());
                statPages.add(page);
            }
        }

        return statPages;
    }





}
