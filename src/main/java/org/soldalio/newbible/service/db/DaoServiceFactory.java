/*
 * Process-wide singleton that opens the database, builds one DaoSession and hands out one cached
 * instance per BaseDBService subclass, created reflectively with that session. init must run
 * first, or getService throws IllegalStateException. When the helper reports a data version below
 * 1, init backs up user data, overwrites the database file with the bundled copy, reopens it,
 * drops cached services, restores the backup and records version 1. It logs analytics events for
 * the start, for completion and for any error.
 */
package org.soldalio.newbible.service.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.soldalio.newbible.analytics.AnalyticsEvent;
import org.soldalio.newbible.analytics.AnalyticsModule;
import org.soldalio.newbible.analytics.ErrorLogTask;
import org.soldalio.newbible.analytics.ErrorModel;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.service.backup.BackupService;
import org.soldalio.newbible.util.RxUtil;

public class DaoServiceFactory {

    private DataBaseOpenHelper mHelper;
    private DaoSession mDaoSession;
    /**
     * Keyed by service class. getService is synchronized, so its check-then-put cannot create two
     * instances for one class.
     */
    private Map mServices;

    private DaoServiceFactory() {
        mServices = new ConcurrentHashMap();
    }

    public static DaoServiceFactory getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * The nested holder's class initialisation creates the instance on the first getInstance call,
     * and the JVM runs that initialisation once.
     */
    private static abstract class SingletonHelper {
        private static final DaoServiceFactory INSTANCE = new DaoServiceFactory();
    }

    /**
     * All exceptions are swallowed. If initHelper fails, mDaoSession stays null and every
     * getService call throws.
     */
    public void init(Context context) {
        try {
            initHelper(context);
            int dbVer = mHelper.getCurrentDBVer();
            if (dbVer < 1) {
                backupAndCopy(context);
            }
        } catch (Exception ignored) {
        }
    }

    private void initHelper(Context context) {
        mHelper = new DataBaseOpenHelper(context);
        SQLiteDatabase db = mHelper.getDb();
        mDaoSession = new CustomDaoMaster(db).newSession();
    }

    private void backupAndCopy(Context context) {
        Bundle beginBundle = new Bundle();
        beginBundle.putInt("API_SDK_INT", Build.VERSION.SDK_INT);
        AnalyticsModule.logger().logEvent(AnalyticsEvent.UPDATE_DB_START, beginBundle);
        try {
            Bundle bundle = new Bundle();
            // Built before the copy so that it records the version read from the old database.
            bundle.putString("VERSIONS", "FROM " + mHelper.getCurrentDBVer()
                    + " TO 1");
            BackupService.getInstance().initBackupData();
            mHelper.close();
            mHelper.copyDataBase();
            initHelper(context);
            // Cached services hold the previous session over the closed database, so they are
            // dropped and rebuilt on the next request.
            mServices.clear();
            BackupService.getInstance().restoreBackup();
            // Reached only after the copy and the restore succeed. Any earlier failure jumps to
            // the catch and leaves the stored version unchanged.
            mHelper.updateDbVersion();
            AnalyticsModule.logger().logEvent(AnalyticsEvent.UPDATE_DB_COMPLETE, bundle);
        } catch (Exception e) {
            logError(e);
            Bundle bundle = new Bundle();
            bundle.putString("ERROR", e.getMessage());
            AnalyticsModule.logger().logEvent(AnalyticsEvent.UPDATE_DB_ERROR, bundle);
        }
    }

    private void logError(Exception e) {
        ErrorModel errorModel = new ErrorModel();
        errorModel.setSdkInt(Build.VERSION.SDK_INT);
        errorModel.setDevice(Build.BRAND + " :: " + Build.MODEL);
        errorModel.setMessage(e.getMessage());
        errorModel.setStackTrace(e.getStackTrace());
        // Sends the report on background schedulers. Both success and failure are ignored.
        ErrorLogTask.onLogError(errorModel).compose(RxUtil.applyBgSchedulers())
                .subscribe(o -> {

                }, throwable -> {

                });
    }

    public synchronized <S extends BaseDBService> S getService(Class<S> cls) {
        if (mDaoSession == null) {
            throw new IllegalStateException(
                    "Before use you need call init() method");
        }
        if (!mServices.containsKey(cls)) {
            try {
                // Each service class must declare a constructor taking just a DaoSession.
                // setAccessible allows the protected constructors the services declare.
                Constructor constructor = cls.getDeclaredConstructor(DaoSession.class);
                constructor.setAccessible(true);
                BaseDBService service = (BaseDBService) constructor.newInstance(mDaoSession);
                mServices.put(cls, service);
            } catch (Exception e) {
                // Any reflection failure is wrapped, with the exception class name in the message.
                throw new IllegalStateException("Unknown error: " + e.getClass().getName(), e);
            }
        }
        return (S) mServices.get(cls);
    }
}
