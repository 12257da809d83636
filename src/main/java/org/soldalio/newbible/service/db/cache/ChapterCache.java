/*
 * Loads the chapters table once through ChapterDBService and keeps it as an unmodifiable list plus
 * an offsets array, both set together under the lock. Every lookup goes through chapters(), so the
 * first call from anywhere triggers the read. Page positions are converted in both directions
 * using the offsets, and the list and search observables defer their work until subscription.
 * pageCount is a separate value set from outside; nothing here derives it from the books.
 */
package org.soldalio.newbible.service.db.cache;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.BaseColumns;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.model.SelectChapter;
import org.soldalio.newbible.service.db.ChapterDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.util.Settings;

/**
 * The books (chapters table) in stored order, read once, and the pages they make: one page per
 * chapter of each book, the books one after another. Page 0 is the first chapter of the first book;
 * a book of 50 chapters at the start gives the second book's first chapter page 50.
 */
public class ChapterCache {

    /**
     * Empty means not read yet; chapters() tests exactly that.
     */
    private List<Chapter> chapters = Collections.emptyList();
    // first page position of each book, by index in chapters
    private int[] offsets = new int[0];
    private int pageCount;

    private abstract static class SingletonHelper {
        private static final ChapterCache INSTANCE = new ChapterCache();
    }

    private ChapterCache() {
    }

    public static ChapterCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Reads the books on first use. An empty read is not kept, so the next call tries again.
     */
    private synchronized List<Chapter> chapters() {
        if (chapters.isEmpty()) {
            ChapterDBService service = DaoServiceFactory.getInstance().getService(ChapterDBService.class);
            // The result of readAll is copied, so the cache owns its own list.
            List<Chapter> list = new ArrayList<>(service.readAll());
            int[] starts = new int[list.size()];
            int sum = 0;
            for (int i = 0; i < list.size(); i++) {
                // Running sum of the chapter counts: books of 50, 42 and 36 chapters give offsets
                // 0, 50 and 92.
                starts[i] = sum;
                sum += list.get(i).getNum();
            }
            // offsets and chapters are always replaced together here, so index i in one matches
            // index i in the other.
            offsets = starts;
            chapters = Collections.unmodifiableList(list);
        }
        return chapters;
    }

    public List<Chapter> getChapterList() {
        return chapters();
    }

    public Chapter getChapterById(long id) {
        for (Chapter chapter : chapters()) {
            // A linear scan in stored order; when no book has the id, the loop ends and null is
            // returned.
            if (chapter.getId() == id) return chapter;
        }
        return null;
    }

    /**
     * "" for an unknown id.
     */
    public String getChapterNameById(Long id) {
        Chapter chapter = id == null ? null : getChapterById(id);
        return chapter == null ? "" : chapter.getTitle();
    }

    /**
     * order is 1-based, as plan chapter days store it; null outside the list.
     */
    public Chapter getChapterByOrder(int order) {
        List<Chapter> list = chapters();
        // Order 1 gives the first book; order 0 or a value past the end gives null.
        return order >= 1 && order <= list.size() ? list.get(order - 1) : null;
    }

    /**
     * Page position of chapter chapterNum (1-based) of the book; an unknown book gives 0.
     */
    public int getPosition(long chapterId, int chapterNum) {
        List<Chapter> list = chapters();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == chapterId) {
                // chapterNum is clamped to 1..num. With offsets 0 and 50 and a 42-chapter second
                // book, chapterNum 100 gives 50 + 41 = 91, and chapterNum 0 or below gives that
                // book's first page, 50.
                return offsets[i] + Math.max(0, Math.min(chapterNum, list.get(i).getNum()) - 1);
            }
        }
        return 0;
    }

    /**
     * The book of that page as a new Chapter whose num is the page's chapter number, so "Psalms"
     * with num 23 for the 23rd psalm; null outside the pages.
     */
    public Chapter getByPagePosition(int position) {
        List<Chapter> list = chapters();
        // Scans from the last book backwards, so the first offset not above the position belongs
        // to the book holding it; a negative position skips the loop and gives null.
        for (int i = list.size() - 1; i >= 0 && position >= 0; i--) {
            if (position >= offsets[i]) {
                Chapter book = list.get(i);
                int num = position - offsets[i] + 1;
                // With books of 50 and 42 chapters, position 91 gives the second book with num 42;
                // position 92 is 43 chapters into it, past its end, and gives null.
                return num > book.getNum() ? null
                        : new Chapter(book.getId(), book.getTitle(), num, book.getMode());
            }
        }
        return null;
    }

    /**
     * The page stored as the last one read (Settings), with its chapter number as num.
     */
    public Chapter getCurrentChapter() {
        Chapter chapter = getByPagePosition(Settings.getInstance().getLastPage());
        // A stored page outside the current pages falls back to page 0; null is returned only when
        // there are no books at all.
        return chapter != null || chapters().isEmpty() ? chapter : getByPagePosition(0);
    }

    /**
     * Title of the book being read, "" when there are no books.
     */
    public String getCurrentTitle() {
        Chapter chapter = getCurrentChapter();
        return chapter == null ? "" : chapter.getTitle();
    }

    public List<Chapter> getByMode(int mode) {
        List<Chapter> list = new ArrayList<>();
        for (Chapter chapter : chapters()) {
            if (chapter.getMode() == mode) list.add(chapter);
        }
        return list;
    }

    /**
     * Pages in the books of a statistics mode: 0 all, 1 mode 1, any other the modes above 1.
     */
    public int getCountPageByMode(int mode) {
        int count = 0;
        for (Chapter chapter : chapters()) {
            // For example, with statistics mode 1, a book of mode 3 is not counted, but with mode
            // 2 it is; a book of mode 0 or below counts only under mode 0.
            if (mode == 0 || (mode == 1 ? chapter.getMode() == 1 : chapter.getMode() > 1)) {
                count += chapter.getNum();
            }
        }
        return count;
    }

    /**
     * A new list of new, unselected models on every call.
     */
    public List<SelectChapter> getSelectChapterList() {
        List<SelectChapter> list = new ArrayList<>();
        for (Chapter chapter : chapters()) {
            list.add(new SelectChapter(chapter));
        }
        return list;
    }

    /**
     * Every book with a count of 0; the counts are filled in later.
     */
    public Observable<List<ChapterViewModel>> getChapterViewListObservable() {
        // defer reads the books at subscription time, so on first use the database read happens on
        // the subscribing thread.
        return Observable.defer(() -> {
            List<ChapterViewModel> list = new ArrayList<>();
            for (Chapter chapter : chapters()) {
                list.add(new ChapterViewModel(chapter, 0));
            }
            return Observable.just(list);
        });
    }

    /**
     * A cursor (_id, TITLE) of the books whose title contains the query, ignoring case. A blank
     * query gives an empty cursor.
     */
    public Observable<Cursor> searchObservable(String query) {
        return Observable.defer(() -> {
            MatrixCursor cursor = new MatrixCursor(new String[]{BaseColumns._ID, "TITLE"});
            // The query is trimmed and lower-cased once, and each title is lower-cased per
            // comparison, so matching ignores case on both sides.
            String q = query == null ? "" : query.trim().toLowerCase();
            if (!q.isEmpty()) {
                for (Chapter chapter : chapters()) {
                    if (chapter.getTitle().toLowerCase().contains(q)) {
                        // The row id is the book id, the same id that getChapterById takes.
                        cursor.addRow(new Object[]{chapter.getId(), chapter.getTitle()});
                    }
                }
            }
            // The cast makes just() produce Observable<Cursor> rather than
            // Observable<MatrixCursor>.
            return Observable.just((Cursor) cursor);
        });
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
