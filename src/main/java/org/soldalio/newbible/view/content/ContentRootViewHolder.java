/*
 * Shows the top-level contents as a two-column grid of chapters from ChapterCache, with the
 * last-opened chapters from LastChaptersService, filtered by the content type filter saved in
 * Settings. The constructor binds the views, builds the adapter through initView, then adds top
 * spacing sized for the same span count. Tapping a chapter passes its id and title to the
 * navigation handler, which opens the sub-chapter view. show() rebuilds the adapter so the lists
 * are read again, and doFilter() reapplies the saved filter.
 */
package org.soldalio.newbible.view.content;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.ContentRootAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.layoutmanager.ContentsGridLayoutManager;

public class ContentRootViewHolder {

    @BindView(R.id.contentsRootRecyclerView)
    RecyclerView contentsRootRecyclerView;

    private ContentNavigationHandler navigationHandler;
    private View rootView;

    private ContentRootAdapter adapter;
    private Settings settings = Settings.getInstance();

    public ContentRootViewHolder(View view, ContentNavigationHandler navigationHandler) {
        ButterKnife.bind(this, view);
        this.navigationHandler = navigationHandler;
        rootView = view;
        initView();
        BaseRecyclerViewAdapter.addTopSpaceDecoration(contentsRootRecyclerView,
                ScreenUtil.getDimenPixelSize(R.dimen.indent_large), getSpanCount());
    }

    private Context getContext() {
        return rootView.getContext();
    }

    /**
     * The adapter is detached and a new one is built from the current cache data. The plain
     * GridLayoutManager set first is replaced in initRecyclerView, because
     * ContentsGridLayoutManager also needs the count of last-chapter models, which is known only
     * once the adapter exists.
     */
    private void initView() {
        contentsRootRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
        contentsRootRecyclerView.setAdapter(null);
        adapter = new ContentRootAdapter(ChapterCache.getInstance().getChapterList(),
                LastChaptersService.getInstance().getLastChaptersModels(), this::onItemClick);

        initRecyclerView(adapter.getLastModelsCount());
    }

    private void initRecyclerView(int lastModels) {
        contentsRootRecyclerView.setLayoutManager(new ContentsGridLayoutManager(getContext(), getSpanCount(), lastModels));
        contentsRootRecyclerView.setAdapter(adapter);
        // The filter from Settings is applied before the notify, so the first drawn list is
        // already filtered.
        adapter.setFilterType(settings.getContentTypeFilter());
        adapter.notifyDataSetChanged();
    }

    protected void onItemClick(int position) {
        final Chapter model = adapter.getModel(position);

        // A null model leaves nothing to open, so the tap is ignored.
        if (model == null) {
            return;
        }
        navigationHandler.openSubChapterView(model.getId(), model.getTitle());
    }

    ///---------------------------------- logic ---------------------------------------------

    public void doFilter() {
        if (adapter == null) {
            return;
        }
        // Settings is read again here, so this is called after the filter has been saved (the
        // toolbar saves it before notifying its listener).
        adapter.setFilterType(settings.getContentTypeFilter());
        adapter.notifyDataSetChanged();
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
        // Calling initView again makes each show() read the latest chapter and last-chapter lists.
        initView();
    }

    ///---------------------------------- utils ---------------------------------------------

    protected int getSpanCount() {
        // Two columns, shared by both grid layout managers and the top-space decoration so their
        // column counts match.
        return 2;
    }

}
