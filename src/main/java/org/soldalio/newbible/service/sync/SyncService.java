/*
 * Runs a full sync of user data and reports the outcome to registered listeners. startSync first
 * writes a backup file, then zips the notes, favorites, daily verse, folders, plans, statistics
 * and text span sync observables so that each waits for the others. Listeners are notified on
 * completion or error. The instance is a lazily created singleton held by SingletonHelper, and its
 * listener set is shared by both notification methods.
 */
package org.soldalio.newbible.service.sync;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.Set;

import org.soldalio.newbible.service.backup.BackupService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.util.RxUtil;

public class SyncService {

    /**
     * A HashSet ignores a listener added twice and notifies listeners in no fixed order.
     */
    private Set<OnSyncListener> onSyncListeners;

    private SyncService() {
        onSyncListeners = new HashSet<>();
    }

    public static SyncService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void addListener(OnSyncListener listener) {
        onSyncListeners.add(listener);
    }

    public void removeListener(OnSyncListener listener) {
        onSyncListeners.remove(listener);
    }

    private void onSyncComplete() {
        for (OnSyncListener listener : onSyncListeners) {
            listener.onSyncComplete();
        }
    }

    private void onSyncError() {
        for (OnSyncListener listener : onSyncListeners) {
            listener.onSyncError();
        }
    }

    public void startSync() {
        // The backup is written before any merge changes local data.
        BackupService.getInstance().executeBackupToFile();
        SyncNotesService notesSync = new SyncNotesService();
        SyncFavoritesService favoritesSync = new SyncFavoritesService();
        SyncDailyVerseService dailyVerseSync = new SyncDailyVerseService();
        SyncFoldersService foldersSync = new SyncFoldersService();
        SyncPlansService plansSync = new SyncPlansService();
        SyncStatisticsService statisticsSync = new SyncStatisticsService();
        SyncTextSpanService textSpanSync = new SyncTextSpanService();

        // zip emits only after every source has emitted, pairing their values in order, and an
        // error from any source goes straight to onError.
        Observable.zip(notesSync.syncNotesObservable(),
                favoritesSync.syncFavoritesObservable(),
                dailyVerseSync.syncDailyVersesObservable(),
                foldersSync.syncFoldersObservable(),
                plansSync.syncPlansObservable(),
                statisticsSync.syncStatisticsObservable(),
                textSpanSync.syncTextSpansObservable(),
                (notesResult, favoritesResult, dailyVersesResult, foldersResult, plansResult, statisticsResult, textSpanSyncResult) ->
                        syncResult(notesResult, favoritesResult, dailyVersesResult, foldersResult, plansResult, statisticsResult, textSpanSyncResult))
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean result) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception message serves as both the log tag and the text.
                        Log.e(e.getMessage(), e.getMessage(), e);
                        SyncService.this.onSyncError();
                    }

                    @Override
                    public void onComplete() {
                        // zip completes once any of its sources completes and no further pairs can
                        // form.
                        SyncService.this.onSyncComplete();
                    }
                });
    }

    /**
     * Clears the remote user data on the background schedulers. The call returns at once, and
     * nothing waits for or reports the result.
     */
    public static void clearUserData() {
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            FirebaseAppDatabase.clearUserData();
            emitter.onComplete();
        }).compose(RxUtil.applyBgSchedulers()).subscribe();
    }

    /**
     * Returns true only when all seven results are true, checking them in zip order and stopping
     * at the first false.
     */
    private boolean syncResult(boolean notesResult, boolean favoritesResult, boolean dailyVersesResult, boolean foldersResult, boolean plansResult, boolean statisticsResult, boolean textSpanSyncResult) {
        if (!notesResult) {
            return false;
        }
        if (!favoritesResult) {
            return false;
        }
        if (!dailyVersesResult) {
            return false;
        }
        if (!foldersResult) {
            return false;
        }
        if (!plansResult) {
            return false;
        }
        if (!statisticsResult) {
            return false;
        }
        if (!textSpanSyncResult) {
            return false;
        }

        return true;
    }

    /**
     * The holder class creates INSTANCE on the first call to getInstance, and class initialization
     * guarantees a single instance.
     */
    private static abstract class SingletonHelper {
        private static final SyncService INSTANCE = new SyncService();
    }
}
