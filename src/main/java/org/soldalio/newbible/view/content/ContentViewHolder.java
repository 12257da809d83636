/*
 * Coordinates four sub-holders that share one root view and tracks how far the user has got. The
 * constructor binds the containers and passes itself to each sub-holder as its navigation or
 * toolbar callback, so every request comes back here. chapterId, chapterTitle and chapterNum hold
 * the current choice. show resets them, each deeper level sets its part and each back step clears
 * it. Closing leaves them untouched, so they still hold the choice when onShowHide reports a
 * chosen verse.
 */
package org.soldalio.newbible.view.content;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.activity.base.BackPressedListener;
import org.soldalio.newbible.util.ColorUtil;

/**
 * The contents panel over the reader: the toolbar, the book list, a book's chapters and a
 * chapter's verses. Back (button or key) goes up one level and closes the panel from the book
 * list; choosing a verse closes it too. Both closings end in StateChangeListener.onShowHide.
 */
public class ContentViewHolder implements BackPressedListener, ContentNavigationHandler, ToolbarListener {

    @BindView(R.id.toolbarContainer)
    View toolbarContainer;
    @BindView(R.id.contentRootContainer)
    View contentRootContainer;
    @BindView(R.id.contentSubChapterContainer)
    View contentSubChapterContainer;
    @BindView(R.id.contentTextContainer)
    View contentTextContainer;

    private View rootView;
    private StateChangeListener stateChangeListener;
    private ContentToolbarViewHolder toolbarViewHolder;
    private ContentRootViewHolder rootViewHolder;
    private ContentSubChapterViewHolder subChapterViewHolder;
    private ContentTextChapterViewHolder textChapterViewHolder;

    private long chapterId;
    private int chapterNum;
    private String chapterTitle;

    public ContentViewHolder(View view, StateChangeListener stateChangeListener) {
        // Binding must come first, because the sub-holders below receive the bound containers.
        ButterKnife.bind(this, view);
        rootView = view;
        this.stateChangeListener = stateChangeListener;
        toolbarViewHolder = new ContentToolbarViewHolder(toolbarContainer, this);
        rootViewHolder = new ContentRootViewHolder(contentRootContainer, this);
        subChapterViewHolder = new ContentSubChapterViewHolder(contentSubChapterContainer, this);
        textChapterViewHolder = new ContentTextChapterViewHolder(contentTextContainer, this);
    }

    /**
     * Opens the panel on the book list, with the testament filters in the toolbar.
     */
    public void show() {
        chapterId = 0;
        chapterNum = 0;
        chapterTitle = null;
        // The background colour is read again on every open, so a colour changed since the last
        // open shows.
        rootView.setBackgroundColor(ColorUtil.getBackgroundColor());
        rootView.setVisibility(View.VISIBLE);
        // Deeper levels left open from an earlier session are hidden, so the panel always starts
        // on the book list.
        subChapterViewHolder.hide();
        textChapterViewHolder.hide();
        toolbarViewHolder.setBookFilter(true);
        rootViewHolder.show();
    }

    /**
     * The search is closed and the view hidden before the listener is told, so the listener
     * already sees isShow as false.
     */
    private void hide(boolean textSelected) {
        toolbarViewHolder.closeSearch();
        rootView.setVisibility(View.GONE);
        stateChangeListener.onShowHide(textSelected);
    }

    public boolean isShow() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    ///---------------------------------- navigation ---------------------------------------------

    @Override
    public void openSubChapterView(long chapterId, String title) {
        this.chapterId = chapterId;
        chapterTitle = title;
        // A new book resets the chapter number and hides any open verse list, so the state never
        // mixes two books.
        chapterNum = 0;
        textChapterViewHolder.hide();
        toolbarViewHolder.setBookFilter(false);
        subChapterViewHolder.show(chapterId, title);
    }

    @Override
    public void openTextChapterView(long chapterId, String title, int chapterNum) {
        // Only chapterNum is stored here; the chapterId and title recorded by openSubChapterView
        // stay as they are.
        this.chapterNum = chapterNum;
        toolbarViewHolder.setBookFilter(false);
        textChapterViewHolder.show(chapterId, chapterNum, title);
    }

    @Override
    public void setToolbarTitle(int resId) {
        toolbarViewHolder.setToolbarTitle(resId);
    }

    @Override
    public void onTextSelect() {
        hide(true);
    }

    /**
     * Takes the back key while the panel is open: verses go back to chapters, chapters to the book
     * list, and the book list closes the panel.
     */
    @Override
    public boolean skipBackPressed() {
        if (!isShow()) {
            return false;
        }
        // The order of these checks matters. openTextChapterView leaves the chapter list showing,
        // so both checks can be true at once, and the deepest level has to be closed first.
        if (textChapterViewHolder.isShow()) {
            textChapterViewHolder.hide();
            chapterNum = 0;
            subChapterViewHolder.updateToolbarTitle();
        } else if (subChapterViewHolder.isShow()) {
            subChapterViewHolder.hide();
            chapterId = 0;
            chapterTitle = null;
            // Once the user is back on the book list, the testament filter returns to the toolbar.
            toolbarViewHolder.setBookFilter(true);
        } else {
            hide(false);
        }
        // Every branch returns true while the panel is open, so the back key is always consumed
        // here.
        return true;
    }

    ///---------------------------------- toolbar ---------------------------------------------

    @Override
    public void onBackClick() {
        // The toolbar back button goes through the same level-by-level steps as the back key.
        skipBackPressed();
    }

    @Override
    public void onChapterSelect(long chapterId, String title) {
        // The search is closed before the chapter list opens in its place.
        toolbarViewHolder.closeSearch();
        openSubChapterView(chapterId, title);
    }

    @Override
    public void onFilterChange() {
        rootViewHolder.doFilter();
    }

    ///---------------------------------- state ---------------------------------------------

    public long getChapterId() {
        return chapterId;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public interface StateChangeListener {
        /**
         * The panel closed; show is true when a verse was chosen and the reader should move to it.
         */
        void onShowHide(boolean show);
    }
}
