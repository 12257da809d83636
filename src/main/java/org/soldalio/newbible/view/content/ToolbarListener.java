package org.soldalio.newbible.view.content;

/**
 * Actions of the contents toolbar (ContentToolbarViewHolder): the back button, a chapter picked
 * from the title search, and a change of the testament filter already saved in Settings.
 */
public interface ToolbarListener {

    void onBackClick();

    void onChapterSelect(long chapterId, String title);

    void onFilterChange();
}
