/*
 * Callbacks the contents sub-panels use to ask their host to change level, set the toolbar title
 * or close. ContentViewHolder implements them and records the chosen chapter as the user moves
 * down.
 */
package org.soldalio.newbible.view.content;

/**
 * Moves between the levels of the contents panel: books, then a book's chapters, then a chapter's
 * verses; onTextSelect closes the panel once a verse was chosen.
 */
public interface ContentNavigationHandler {

    void openSubChapterView(long chapterId, String title);

    void openTextChapterView(long chapterId, String title, int chapterNum);

    void setToolbarTitle(int resId);

    void onTextSelect();
}
