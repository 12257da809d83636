/*
 * Wraps a greenDAO DAO for one entity type T. Each subclass supplies the DAO from the shared
 * session through getDaoObject, and every operation fetches it again on each call. Error handling
 * differs between methods. rawQuery gives null on failure, deleteAll(list) ignores failures, and
 * readAll logs and returns an empty list. The other operations let exceptions reach the caller.
 */
package org.soldalio.newbible.service.db;

import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.soldalio.newbible.dao.db.DaoSession;

public abstract class BaseDBService<T> {
    private DaoSession mDaoSession;

    protected abstract AbstractDao<T, ?> getDaoObject(DaoSession daoSession);

    protected BaseDBService(DaoSession daoSession) {
        this.mDaoSession = daoSession;
    }

    protected DaoSession getSession() {
        return mDaoSession;
    }

    /**
     * Gives null instead of throwing when getting the DAO or running the query fails, so callers
     * must check for null before reading the cursor.
     */
    public Cursor rawQuery(String sql, String[] args) {
        Cursor cursor = null;
        try {
            AbstractDao dao = getDaoObject(getSession());
            Database database = dao.getDatabase();
            cursor = database.rawQuery(sql, args);
        } catch (Exception ignored) {
        }
        return cursor;
    }

    public void save(T object) {
        AbstractDao<T, ?> dao = getDaoObject(getSession());
        dao.insertOrReplace(object);
    }

    /**
     * Returns the row id that insertOrReplace reports for the stored row.
     */
    public long saveByResult(T object) {
        AbstractDao<T, ?> dao = getDaoObject(getSession());
        return dao.insertOrReplace(object);
    }

    public void saveAll(List<T> models) {
        // An empty list returns before any DAO work, so no transaction is opened.
        if (models.isEmpty()) return;
        AbstractDao<T, ?> dao = getDaoObject(getSession());
        dao.insertOrReplaceInTx(models);
    }

    public void delete(T object) {
        AbstractDao<T, ?> dao = getDaoObject(getSession());
        dao.delete(object);
    }

    public void deleteAll(List<T> list) {
        try {
            AbstractDao<T, ?> dao = getDaoObject(getSession());
            dao.deleteInTx(list);
        } catch (Exception ignored) {

        }
    }

    public List<T> readAll() {
        try {
            AbstractDao<T, ?> dao = getDaoObject(getSession());
            return dao.loadAll();
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
        return new ArrayList<>();
    }

    public T readById(long id) {
        AbstractDao<T, ?> dao = getDaoObject(getSession());
        // Looks up by SQLite row id rather than the entity key type, and gives null when no row
        // matches.
        return dao.loadByRowId(id);
    }

    public void deleteAll() {
        AbstractDao dao = getDaoObject(getSession());
        dao.deleteAll();
    }
}
