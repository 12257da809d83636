/*
 * Reads chapters and totals the Num column over the chapters table as a page count, caching that
 * total in ChapterCache. The Observable wrappers defer the reads until subscription.
 */
package org.soldalio.newbible.service.db;

import android.database.Cursor;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.db.ChapterDao;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.service.db.cache.ChapterCache;

public class ChapterDBService extends BaseDBService<Chapter> {


    protected ChapterDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<Chapter, Long> getDaoObject(DaoSession session) {
        return session.getChapterDao();
    }

    public Observable<Integer> getPagesCountObservable() {
        // Because of defer, the count is computed when a subscriber subscribes, on that
        // subscriber's scheduler, not when the Observable is built.
        return Observable.defer(() -> Observable.just(getPagesCount()));
    }

    public int getPagesCount() {
        int pageCount = ChapterCache.getInstance().getPageCount();
        // Only a positive cached value skips the query. A sum of 0 is cached as 0, so later calls
        // query again.
        if (pageCount > 0) return pageCount;
        String sql = "SELECT SUM(" + ChapterDao.Properties.Num.columnName
                + ") FROM chapters";
        Cursor cursor = rawQuery(sql, new String[0]);

        // rawQuery gives null when the query fails, and that case reports 0 pages without caching.
        if (cursor == null || cursor.getCount() < 1) {
            return 0;
        }
        cursor.moveToFirst();
        int sum = cursor.getInt(0);
        ChapterCache.getInstance().setPageCount(sum);
        return sum;
    }

    public Observable<List<Chapter>> readAllObservable() {
        return Observable.defer(() -> Observable.just(super.readAll()));
    }
}
