/*
 * Holds the current book id in memory and the books left earlier in a list of ids. The list is
 * loaded lazily from a comma-separated preference string and written back after every change.
 * putChapterID is the only method that changes the list: it moves the previous current book to the
 * front, takes the new one out and trims to MAX_COUNT. getLastChaptersModels turns the ids into
 * Chapter objects through ChapterCache, and all public methods share the instance lock.
 */
package org.soldalio.newbible.service;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.service.db.cache.ChapterCache;

/**
 * The books read recently, newest first, for the top of the contents. The book open in the reader
 * (the first chapter) is not among them: it joins them when the reader moves on to another book.
 * The list is kept in "LastChapters_preference".
 */
public class LastChaptersService {

    private static final int MAX_COUNT = 4;
    private static final String KEY_IDS = "lastChapterIds";

    private final List<Long> ids = new ArrayList<>();
    /**
     * Kept only in memory, so after a process restart the first put only sets it and adds nothing
     * to the list.
     */
    private Long firstChapterId;
    private boolean restored;

    private abstract static class SingletonHelper {
        private static final LastChaptersService INSTANCE = new LastChaptersService();
    }

    private LastChaptersService() {
    }

    public static LastChaptersService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private SharedPreferences getPreferences() {
        return BaseApplication.getContext().getSharedPreferences("LastChapters_preference", Context.MODE_PRIVATE);
    }

    private void restore() {
        // Loads from preferences once per process; later calls work on the in-memory list.
        if (restored) return;
        restored = true;
        for (String id : getPreferences().getString(KEY_IDS, "").split(",")) {
            // An empty stored string splits into one empty element, so this test is what turns ""
            // into an empty list.
            if (!id.isEmpty()) ids.add(Long.parseLong(id));
        }
    }

    private void save() {
        StringBuilder builder = new StringBuilder();
        for (Long id : ids) {
            // A comma goes only between ids, giving "3,7,1" with no leading comma, which restore
            // splits back into the same ids.
            builder.append(builder.length() > 0 ? "," : "").append(id);
        }
        getPreferences().edit().putString(KEY_IDS, builder.toString()).apply();
    }

    /**
     * The book now open in the reader. The one open before goes to the front of the list, which
     * keeps MAX_COUNT books at most.
     */
    public synchronized void putChapterID(Long chapterId) {
        if (chapterId == null || chapterId.equals(firstChapterId)) return;
        restore();
        if (firstChapterId != null) {
            // Removed before reinserting, so a book is never listed twice.
            ids.remove(firstChapterId);
            ids.add(0, firstChapterId);
        }
        // The new current book is kept out of the list. For example, with list [5,2] and current
        // 9, putting 2 gives [9,5,2] and then [9,5].
        ids.remove(chapterId);
        // Trims from the end, so the oldest books are dropped first.
        while (ids.size() > MAX_COUNT) {
            ids.remove(ids.size() - 1);
        }
        firstChapterId = chapterId;
        save();
    }

    /**
     * Forgets the open book without adding it to the list; the next put only sets it.
     */
    public synchronized void clearFirstChapter() {
        firstChapterId = null;
    }

    public synchronized List<Chapter> getLastChaptersModels() {
        restore();
        List<Chapter> list = new ArrayList<>();
        for (Long id : ids) {
            Chapter chapter = ChapterCache.getInstance().getChapterById(id);
            // Ids that the cache does not know are skipped rather than returned as null.
            if (chapter != null) list.add(chapter);
        }
        return list;
    }
}
