/*
 * Records which pages have been read, with one StatPage per page number carrying its chapter id
 * and the time it was marked, and derives reading statistics from those records. Public methods
 * wrap synchronous greenDAO queries in Observables, so each query runs only when the Observable is
 * subscribed. Marking, unmarking and rewrite refresh the StatisticsCache header.
 * readHeaderObservable serves the cached header first, then recomputes it with readHeader and
 * stores the result. Chapter lists come from ChapterCache, filtered by mode, and
 * getStatisticsObservable fills in each chapter's read count.
 */
package org.soldalio.newbible.service.db;

import com.annimon.stream.Stream;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.db.StatPageDao;
import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.model.StatisticsHeaderModel;
import org.soldalio.newbible.model.collector.StatisticsModeCollector;
import org.soldalio.newbible.model.comparator.StatPageComparator;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.StatisticsCache;
import org.soldalio.newbible.util.AppUtil;

public class StatisticsDBService extends BaseDBService<StatPage> {

    /**
     * Day keys and boundaries below are epoch milliseconds divided by this, so days start at UTC
     * midnight, not local midnight.
     */
    private static final long MILLIS_IN_DAY = 86400000L;

    protected StatisticsDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<StatPage, Long> getDaoObject(DaoSession session) {
        return session.getStatPageDao();
    }

    public Observable<Boolean> isReadObservable(final int pageNumber) {
        // defer postpones the query to subscription time, and each new subscription queries again.
        return Observable.defer(() -> Observable.just(isRead(pageNumber)));
    }

    private boolean isRead(int pageNumber) {
        return readByPage(pageNumber) != null;
    }

    private StatPage readByPage(int pageNumber) {
        // unique() expects at most one row per page. setRead keeps it that way by updating an
        // existing record instead of adding one.
        return getDaoObject(getSession()).queryBuilder().where(StatPageDao.Properties.Page.eq(pageNumber)).unique();
    }

    public Observable<Boolean> setReadObservable(final int pageNumber, final long chapterId, final boolean isRead) {
        return Observable.defer(() -> Observable.just(setRead(pageNumber, chapterId, isRead)));
    }

    /**
     * Unmarking deletes the page's record if one exists and always returns false. Marking saves
     * one record per page, stamped with the current time, and returns true. Both refresh the
     * header cache.
     */
    private boolean setRead(int pageNumber, long chapterId, boolean isRead) {
        // Reusing the found record means marking a page again only moves its time and chapter,
        // with no duplicate row.
        StatPage record = readByPage(pageNumber);
        if (!isRead) {
            if (record != null)
                delete(record);
            StatisticsCache.getInstance().updateHeaderCache();
            return false;
        }

        if (record == null) {
            record = new StatPage();
        }
        record.setPage(pageNumber);
        record.setChapter_id(chapterId);
        record.setTime(System.currentTimeMillis());
        save(record);

        StatisticsCache.getInstance().updateHeaderCache();

        return true;
    }

    public Observable<Map<Integer, StatPage>> readAllMapObservable() {
        return Observable.defer(() -> Observable.just(readAllMap()));
    }


    public List<StatPage> readAllList() {
        try {
            // Any exception yields an empty list, so callers see a failed read as "nothing read".
            return super.readAll();
        } catch (Exception ex) {
            return new ArrayList<>();
        }
    }

    /**
     * The map is keyed by page number. If two records shared a page, the later one in the list
     * would win.
     */
    private Map<Integer, StatPage> readAllMap() {
        List<StatPage> list = readAllList();
        Map<Integer, StatPage> map = new HashMap<>();
        for (StatPage obj : list) {
            map.put(obj.getPage(), obj);
        }
        return map;
    }

    /**
     * Replaces every stored page with the given list, in one transaction. A failure keeps the
     * previous pages, skips the header cache refresh and reaches the caller.
     */
    public void rewrite(List<StatPage> pages) {
        getSession().runInTx(() -> {
            super.deleteAll();
            super.saveAll(pages);
        });
        StatisticsCache.getInstance().updateHeaderCache();
    }

    public Observable<List<StatisticsChapterModel>> readChaptersObservable(int mode) {
        return Observable.defer(() -> Observable.just(readChapters(mode)));
    }

    private List<StatisticsChapterModel> readChapters(int mode) {
        List<StatisticsChapterModel> list;
        // Mode 0 takes every chapter, mode 1 only chapters whose getMode() is 1, and any other
        // value, negative ones included, takes chapters with getMode() above 1. For example, both
        // mode 2 and mode -1 reach the last branch.
        if (mode == 0) {
            list = Stream.of(ChapterCache.getInstance().getChapterList())
                    .map(chapter -> new StatisticsChapterModel(chapter))
                    .toList();
        } else if (mode == 1) {
            list = Stream.of(ChapterCache.getInstance().getChapterList()).filter(value -> value.getMode() == 1)
                    .map(chapter -> new StatisticsChapterModel(chapter))
                    .toList();
        } else {
            list = Stream.of(ChapterCache.getInstance().getChapterList())
                    .filter(value -> value.getMode() > 1)
                    .map(chapter -> new StatisticsChapterModel(chapter))
                    .toList();
        }
        return list;
    }


    public Observable<StatisticsChapterModel> getStatisticsObservable(final List<StatisticsChapterModel> list) {
        // Runs one count query per chapter, in list order. It sets the count on the caller's own
        // model objects and emits each one as soon as it is filled.
        return Observable.create(subscriber -> {
            for (StatisticsChapterModel obj : list) {
                int count = (int) getDaoObject(getSession()).queryBuilder().where(StatPageDao.Properties.Chapter_id.eq(obj.getId())).count();
                obj.setReadCount(count);
                subscriber.onNext(obj);
            }
            subscriber.onComplete();
        });
    }

    //<editor-fold desc="Header">

    public Observable<StatisticsHeaderModel> readHeaderObservable(int mode) {
        // Emits up to two headers: the cached one, if any, at once, then the freshly computed one
        // after it is written back to the cache.
        return Observable.create(subscriber -> {
            StatisticsHeaderModel cacheHeader = StatisticsCache.getInstance().getStatisticsHeaderModel(mode);
            if (cacheHeader != null) {
                subscriber.onNext(cacheHeader);
            }
            StatisticsCache.getInstance().updateHeaderCache(mode, readHeader(mode));
            cacheHeader = StatisticsCache.getInstance().getStatisticsHeaderModel(mode);
            if (cacheHeader != null) {
                subscriber.onNext(cacheHeader);
            }
            subscriber.onComplete();
        });
    }

    private StatisticsHeaderModel readHeader(int mode) {
        List<StatPage> list = new ArrayList<>();
        try {
            // A failed read is treated as no records, which gives the all-zero header below.
            list = super.readAll();
        } catch (Exception ignored) {
        }
        list = (List<StatPage>) Stream.of(list).collect(new StatisticsModeCollector(mode));
        StatisticsHeaderModel model = new StatisticsHeaderModel();
        model.setChartWeekMode(true);
        model.setProgressArray(new ArrayList<>());
        if (list.isEmpty()) {
            model.setChaptersYesterday(0);
            model.setChaptersToday(0);
            model.setDayCount(0);
            model.setProgressWeekCount(0);
            model.setPercentCount(0);
            return model;
        }
        // list.get(0) is taken below as the first recorded day, so this ordering decides
        // startDayTime and the length of the progress array.
        Collections.sort(list, new StatPageComparator());


        // Worked example: at 216,000,000 ms, todayKey is 2 and today's midnight is 172,800,000.
        // Yesterday then starts at 86,400,000, tomorrow at 259,200,000, and the week window at
        // midnight minus 6 days, so the window covers today plus the six days before it.
        int todayKey = (int) (System.currentTimeMillis() / MILLIS_IN_DAY);
        long todayMidnightTime = todayKey * MILLIS_IN_DAY;
        long tomorrowTime = todayMidnightTime + MILLIS_IN_DAY;
        long yesterdayTime = todayMidnightTime - MILLIS_IN_DAY;
        long weekAgoTime = todayMidnightTime - 6 * MILLIS_IN_DAY;

        int yesterdayCount = 0;
        int todayCount = 0;
        int weekCount = 0;
        for (StatPage obj : list) {
            // weekCount counts every record from the window start onward, with no upper bound.
            if (obj.getTime() >= weekAgoTime) {
                weekCount++;
            }

            // Yesterday is the half-open range from yesterday's midnight up to today's midnight.
            // Today runs from today's midnight up to tomorrow's midnight, inclusive.
            if (obj.getTime() >= yesterdayTime && obj.getTime() < todayMidnightTime) {
                yesterdayCount++;
            } else if (obj.getTime() >= todayMidnightTime && obj.getTime() <= tomorrowTime) {
                todayCount++;
            }
        }

        int statStartKey = (int) (list.get(0).getTime() / MILLIS_IN_DAY);
        long startDayTime = statStartKey * MILLIS_IN_DAY;


        // This counts days from the first recorded day through today, inclusive. For example, a
        // first record on day key 100 and today on key 102 give (103 - 100) = 3 days.
        int dayCount = (int) ((tomorrowTime - startDayTime) / MILLIS_IN_DAY);
        int countInBible = ChapterCache.getInstance().getCountPageByMode(mode);
        // Both figures are measured against the page count that ChapterCache reports for this
        // mode. The weekly value is cast to int, dropping its fraction.
        int progressWeekCount = (int) AppUtil.getPercent(weekCount, countInBible, 0);
        double percentCount = AppUtil.getPercent(list.size(), countInBible, 1);
        model.setChaptersToday(todayCount);
        model.setChaptersYesterday(yesterdayCount);
        model.setDayCount(dayCount);
        model.setProgressWeekCount(progressWeekCount);
        model.setPercentCount(percentCount);
        // The array starts empty (set above), so afterwards it holds exactly dayCount zeros, one
        // slot per day from startDayTime.
        prepareEmptyProgressArray(model, dayCount);

        // count read pages per day since the first recorded day
        for (StatPage obj : list) {
            int dayIndex = (int) ((obj.getTime() - startDayTime) / MILLIS_IN_DAY);
            // Records whose day falls past today have no slot and are skipped, not counted.
            if (dayIndex >= model.getProgressArray().size()) continue;
            model.getProgressArray().set(dayIndex, model.getProgressArray().get(dayIndex) + 1);
        }

        return model;
    }

    private void prepareEmptyProgressArray(StatisticsHeaderModel model, int dayCount) {
        // Appends to whatever the model's array already holds, so the caller must pass an empty
        // array for the size to equal dayCount.
        for (int i = 0; i < dayCount; i++) {
            model.getProgressArray().add(0);
        }
    }
    //</editor-fold>

}
