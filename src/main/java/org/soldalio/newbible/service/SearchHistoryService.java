/*
 * Keeps the search history as a lazily loaded in-memory list, parsed once with Gson from a
 * preference string. addSearch changes only that list, and nothing is stored until save is called,
 * so searches not yet saved are lost with the process. searchObservable filters the same list into
 * a MatrixCursor. It holds the instance lock while scanning, so a concurrent addSearch cannot
 * change the list mid-scan.
 */
package org.soldalio.newbible.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.BaseColumns;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * The texts searched for, newest first, at most MAX_COUNT, kept as a JSON array in
 * "SearchHistory_preference" by save().
 */
public class SearchHistoryService {

    private static final int MAX_COUNT = 50;
    private static final String KEY_HISTORY = "history";

    private List<String> history;

    private abstract static class SingletonHelper {
        private static final SearchHistoryService INSTANCE = new SearchHistoryService();
    }

    private SearchHistoryService() {
    }

    public static SearchHistoryService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private SharedPreferences getPreferences() {
        return BaseApplication.getContext().getSharedPreferences("SearchHistory_preference", Context.MODE_PRIVATE);
    }

    private synchronized List<String> getHistory() {
        if (history == null) {
            // A missing key parses the default "[]" into an empty list; a stored JSON null parses
            // to null and is replaced below.
            List<String> saved = new Gson().fromJson(getPreferences().getString(KEY_HISTORY, "[]"),
                    new TypeToken<List<String>>() {
                    }.getType());
            history = saved == null ? new ArrayList<>() : saved;
        }
        return history;
    }

    /**
     * "" when nothing was searched yet.
     */
    public synchronized String getLastSearch() {
        // getHistory is called twice, but after the first load both calls return the same list.
        return getHistory().isEmpty() ? "" : getHistory().get(0);
    }

    /**
     * Moves the text to the front; the same text in another case counts as the same search.
     */
    public synchronized void addSearch(String text) {
        List<String> list = getHistory();
        // Walks backwards, so removing index i does not shift the indexes still to be visited;
        // every copy that differs only in case is removed, not just the first.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).equalsIgnoreCase(text)) list.remove(i);
        }
        // The text is kept in the case just typed, so searching "Love" after "love" leaves one
        // entry, "Love", at the front.
        list.add(0, text);
        while (list.size() > MAX_COUNT) {
            list.remove(list.size() - 1);
        }
    }

    public synchronized void save() {
        getPreferences().edit().putString(KEY_HISTORY, new Gson().toJson(getHistory())).apply();
    }

    /**
     * A cursor (_id, TITLE) of the past searches containing text, ignoring case, newest first.
     */
    public Observable<Cursor> searchObservable(String text) {
        // fromCallable defers the scan to subscription time, on whatever scheduler the subscriber
        // uses.
        return Observable.fromCallable(() -> {
            MatrixCursor cursor = new MatrixCursor(new String[]{BaseColumns._ID, "TITLE"});
            synchronized (this) {
                List<String> list = getHistory();
                for (int i = 0; i < list.size(); i++) {
                    if (SettingsTextStyleUtil.containsIgnoreCase(list.get(i), text)) {
                        // _id is the position in the history, so a lower id is a newer search, and
                        // ids are unique within one cursor.
                        cursor.addRow(new Object[]{i, list.get(i)});
                    }
                }
            }
            return cursor;
        });
    }
}
