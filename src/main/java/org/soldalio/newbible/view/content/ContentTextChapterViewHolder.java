/*
 * Shows the verse numbers of one chapter as a six-column grid backed by a database Cursor. show()
 * stores the chapter id and number, sets the toolbar title and installs an empty adapter. It then
 * requests the cursor from TextDBService asynchronously and hands it to the adapter. A tap saves
 * the chapter's position as the last page, records the tapped verse position and an animate flag
 * in BackStackService, clears the kill-process flag, closes the cursor and tells the navigation
 * handler that a text was chosen.
 */
package org.soldalio.newbible.view.content;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.ContentTextChapterAdapter;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

public class ContentTextChapterViewHolder {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.titleTextView)
    TextView titleTextView;

    private ContentNavigationHandler navigationHandler;
    private View rootView;
    private ContentTextChapterAdapter textChapterAdapter;
    private long chapterId;
    private int chapterNum;
    private Settings settings = Settings.getInstance();

    public ContentTextChapterViewHolder(View rootView, ContentNavigationHandler navigationHandler) {
        ButterKnife.bind(this, rootView);
        this.rootView = rootView;
        this.navigationHandler = navigationHandler;
        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView,
                ScreenUtil.getDimenPixelSize(R.dimen.indent_xsmall), getSpanCount());
    }

    private Context getContext() {
        return rootView.getContext();
    }

    ///---------------------------------- init ---------------------------------------------

    public void show(long chapterId, int chapterNum, String title) {
        rootView.setBackgroundColor(ColorUtil.getBackgroundColor());
        this.chapterId = chapterId;
        this.chapterNum = chapterNum;
        rootView.setVisibility(View.VISIBLE);
        navigationHandler.setToolbarTitle(R.string.contents_title_verse);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Each show() gets a new adapter. It stays empty until the cursor arrives. The previous
        // adapter's cursor is closed, as no tap on it closed it.
        if (textChapterAdapter != null) textChapterAdapter.closeCursor();
        textChapterAdapter = new ContentTextChapterAdapter(this::onItemClick);
        recyclerView.setAdapter(textChapterAdapter);

        // The cursor is selected by both chapterId and chapterNum, and it reaches initAdapter on
        // the schedulers from RxUtil.applyNetSchedulers.
        DaoServiceFactory.getInstance().getService(TextDBService.class)
                .getContentTextCursorObservable(chapterId, chapterNum)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(value -> initAdapter(value));

        setTitle(title);
    }

    private void initAdapter(Cursor cursor) {
        // The cursor goes to the adapter of the latest show(), and the full notify redraws the
        // whole grid.
        textChapterAdapter.setCursor(cursor);
        textChapterAdapter.notifyDataSetChanged();
    }

    ///---------------------------------- logic ---------------------------------------------

    protected void setTitle(String title) {
        titleTextView.setText(title);
    }

    protected void onItemClick(int position) {
        // Once a tap has closed the cursor, further taps are ignored until show() installs a new
        // adapter. A quick second tap therefore neither navigates again nor reads a closed cursor.
        if (textChapterAdapter.isCloseCursor()) {
            return;
        }

        // The saved last page is the chapter's position from ChapterCache. The tapped verse itself
        // goes to BackStackService below.
        final int lastPosition = ChapterCache.getInstance().getPosition(chapterId, chapterNum);
        settings.setLastPage(lastPosition);
        settings.save();
        // The adapter's rank is reduced by one before it is stored, so a rank of 5 is stored as
        // position 4.
        BackStackService.getInstance().setTextPagePosition(textChapterAdapter.getRank(position) - 1);
        BackStackService.getInstance().setAnimate(true);
        settings.setKillProcess(false);
        // The cursor is closed before navigating, which also arms the isCloseCursor check above.
        textChapterAdapter.closeCursor();
        navigationHandler.onTextSelect();
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    ///---------------------------------- utils ---------------------------------------------

    protected int getSpanCount() {
        // Six columns, shared by the grid layout manager and the top-space decoration.
        return 6;
    }

}
