/*
 * Shows the pages of one chapter as a six-column grid. show() stores the chapter id and title,
 * makes the view visible, sets the toolbar title, installs a new empty adapter and starts a
 * database load of the chapter's page list. When the list arrives it replaces the adapter's items.
 * Tapping a cell takes the page id from the adapter, starts TextDataService loading that page, and
 * asks the navigation handler to open the text chapter view. hide() and isShow() only set or read
 * the root view's visibility.
 */
package org.soldalio.newbible.view.content;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import easy.bible.read.understand.simple.R;

import java.util.List;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.ContentSubAdapter;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextDataService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

public class ContentSubChapterViewHolder {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @BindView(R.id.divider)
    View divider;

    private ContentNavigationHandler navigationHandler;
    private View rootView;

    private ContentSubAdapter adapter;
    protected String chapterTitle;
    protected long chapterId;

    public ContentSubChapterViewHolder(View view, ContentNavigationHandler navigationHandler) {
        ButterKnife.bind(this, view);
        rootView = view;
        this.navigationHandler = navigationHandler;
        // The divider colour follows day or night mode as read once here. A later mode change does
        // not recolour it.
        divider.setBackgroundResource(Settings.getInstance().isDayMode() ?
                R.color.content_divider : R.color.divider_n);
        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView,
                ScreenUtil.getDimenPixelSize(R.dimen.indent_xsmall), getSpanCount());
    }

    private Context getContext() {
        return rootView.getContext();
    }

    ///---------------------------------- init ---------------------------------------------

    public void show(long chapterId, String title) {
        rootView.setBackgroundColor(ColorUtil.getBackgroundColor());

        // chapterId and chapterTitle are kept so onItemClick can pass them on with the tapped
        // page.
        this.chapterId = chapterId;
        chapterTitle = title;

        rootView.setVisibility(View.VISIBLE);
        updateToolbarTitle();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        initRecyclerView();
        // The load is asynchronous, so the title is set and the grid stays empty until updateList
        // receives the list.
        loadModels(chapterId);
        setTitle(title);
    }

    public void updateToolbarTitle() {
        navigationHandler.setToolbarTitle(R.string.contents_title_chapters);
    }

    private void loadModels(long chapterId) {
        // Each call starts a new load for the given chapter, and its result is delivered to
        // updateList on the schedulers chosen by RxUtil.applyNetSchedulers.
        DaoServiceFactory.getInstance().getService(TextDBService.class)
                .getChapterTextListObservable(chapterId)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(value -> updateList(value));
    }

    private void initRecyclerView() {
        // A new adapter on every show() keeps pages of the previously shown chapter out of the
        // grid.
        adapter = new ContentSubAdapter(this::onItemClick);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
        recyclerView.setAdapter(adapter);
    }

    private void updateList(List list) {
        // The guard skips the update if no adapter has been created yet.
        if (adapter == null) {
            return;
        }
        adapter.setItemsList(list);
        adapter.notifyDataSetChanged();
    }

    ///---------------------------------- logic ---------------------------------------------

    protected void setTitle(String chapterTitle) {
        if (titleTextView == null) {
            return;
        }
        titleTextView.setText(chapterTitle);
    }

    protected void onItemClick(int position) {
        // The adapter's model is an int page id. It is passed to TextDataService for loading and
        // to the navigation handler together with the stored chapter id and title.
        final int pageId = adapter.getModel(position);
        TextDataService.doLoadPageModels(chapterId, pageId);
        navigationHandler.openTextChapterView(chapterId, chapterTitle, pageId);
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
