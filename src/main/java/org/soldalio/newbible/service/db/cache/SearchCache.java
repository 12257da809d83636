/*
 * A plain per-process holder. Setters store values as given, except for a null type, and getters
 * return the same objects, so a caller that changes the returned list changes the cached result.
 */
package org.soldalio.newbible.service.db.cache;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.SearchType;

/**
 * The last search: its result, its type and the list row to scroll back to, kept while the
 * process lives so the search screen shows them again when it is reopened.
 */
public class SearchCache {

    private List<Text> searchResult = new ArrayList<>();
    /**
     * Starts at 0, the top of the list, until a row is stored.
     */
    private int listPosition;
    private SearchType searchType = SearchType.ALL;

    private abstract static class SingletonHelper {
        private static final SearchCache INSTANCE = new SearchCache();
    }

    private SearchCache() {
    }

    public static SearchCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public List<Text> getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(List<Text> searchResult) {
        // Stored as given, null included, so getSearchResult can return null after a null is set.
        this.searchResult = searchResult;
    }

    public int getListPosition() {
        return listPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    /**
     * null keeps ALL, since the search screen switches on the type.
     */
    public void setSearchType(SearchType searchType) {
        this.searchType = searchType == null ? SearchType.ALL : searchType;
    }
}
