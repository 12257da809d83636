package org.soldalio.newbible.event;

/**
 * The favourites search text changed; every folder page reloads with it.
 */
public class ChapterSearchEvent {

    private final String searchText;

    public ChapterSearchEvent(String searchText) {
        this.searchText = searchText;
    }

    public String getSearchText() {
        return searchText;
    }
}
