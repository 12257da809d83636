/*
 * Holds one StatisticsHeaderModel per mode in a process-wide map. getStatisticsHeaderModel reads
 * it and updateHeaderCache(mode, model) fills it, while the no-argument updateHeaderCache starts a
 * background read of modes 0, 1 and 2 through StatisticsDBService. The map is concurrent because
 * that background read and callers on other threads can reach it at the same time.
 */
package org.soldalio.newbible.service.db.cache;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.soldalio.newbible.model.StatisticsHeaderModel;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.StatisticsDBService;

/**
 * The last computed header of each statistics mode (0 all, 1 Old, 2 New Testament), so a
 * statistics page can show it before it is computed again.
 */
public class StatisticsCache {

    private static final int MODE_COUNT = 3;

    private final Map<Integer, StatisticsHeaderModel> headers = new ConcurrentHashMap<>();

    /**
     * Holder class: INSTANCE is built on the first getInstance call, and class initialization
     * makes that thread-safe without locking.
     */
    private abstract static class SingletonHelper {
        private static final StatisticsCache INSTANCE = new StatisticsCache();
    }

    private StatisticsCache() {
    }

    public static StatisticsCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * null when the mode has not been computed yet.
     */
    public StatisticsHeaderModel getStatisticsHeaderModel(int mode) {
        return headers.get(mode);
    }

    public void updateHeaderCache(int mode, StatisticsHeaderModel model) {
        // ConcurrentHashMap rejects null values, so a null model is dropped and the previous
        // header for that mode stays.
        if (model != null) headers.put(mode, model);
    }

    /**
     * Computes every mode's header again in the background; each result lands here.
     */
    public void updateHeaderCache() {
        // concatMap reads the modes one after another, 0 then 1 then 2, never in parallel; an
        // error ends the whole run and is only logged, so the modes after it are not read.
        Observable.range(0, MODE_COUNT)
                .concatMap(mode -> DaoServiceFactory.getInstance()
                        .getService(StatisticsDBService.class).readHeaderObservable(mode))
                .subscribeOn(Schedulers.io())
                .subscribe(header -> {
                }, error -> Log.e("StatisticsCache", "header update failed", error));
    }
}
