/*
 * Shows one chapter page, chosen by the pager position argument. initActions reads that position,
 * looks up the chapter, and wires up the recycler, the action panel, the bottom panel and the
 * sound button. loadData then loads the verses and the read flag on their own, and the verses
 * arrive in initAdapter. Verse taps and text selections come back through the MarkerSpanTextView
 * callbacks, which change the adapter's selection and call onSelectionChanged to show or hide the
 * panels. Mark edits go either to a span inside one verse or to all selected verses, are saved
 * through the database services, and then refresh the adapter. Sound callbacks and EventBus events
 * are filtered by pagePosition, and onDestroyView nulls the holders and adapter, so late results
 * check them first.
 */
package org.soldalio.newbible.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import easy.bible.read.understand.simple.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.holder.TextPageViewHolder;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.PageAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dialog.NoteDialog;
import org.soldalio.newbible.dialog.SoundPlayErrorDialog;
import org.soldalio.newbible.event.HideSelectedEvent;
import org.soldalio.newbible.event.OnPageChangeEvent;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.event.SoundNextVerseEvent;
import org.soldalio.newbible.event.SoundStopPageEvent;
import org.soldalio.newbible.event.SyncCompleteEvent;
import org.soldalio.newbible.event.UpdateNoteTextEvent;
import org.soldalio.newbible.event.UpdatePagePositionEvent;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.StatisticsDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextDataService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.holder.SoundButtonHolder;
import org.soldalio.newbible.sound.listener.page.SoundPlayListener;
import org.soldalio.newbible.sound.listener.page.SoundVerseListener;
import org.soldalio.newbible.sound.model.SoundButtonModel;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.view.MarkerSpanTextView;
import org.soldalio.newbible.view.actionpanel.ActionPanelListener;
import org.soldalio.newbible.view.actionpanel.ActionPanelViewScroller;
import org.soldalio.newbible.view.holder.BottomPanelHolder;
import org.soldalio.newbible.view.impl.ActionPanelListenerImpl;

/**
 * One chapter page of the reader pager: its verses, verse selection with the action panel and the
 * bottom panel (copy, share, audio), the marks saved on the verses, and the complete-reading
 * button.
 */
public class PageFragment extends BaseFragment implements MarkerSpanTextView.MarkerSpanTextViewListener,
        BottomPanelHolder.BottomPanelListener, SoundVerseListener {

    /**
     * Bundle key for the pager index of this page; with no arguments the page falls back to
     * position 0.
     */
    public static final String ARG_POSITION = "position";

    @BindView(R.id.actionPanelBackground)
    View actionPanelBackground;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.pageContainer)
    ViewGroup pageContainer;
    @BindView(R.id.pageRecyclerView)
    RecyclerView pageRecyclerView;
    @BindView(R.id.completeButton)
    FloatingActionButton completeButton;
    @BindView(R.id.bottomPanel)
    View bottomPanel;
    @BindView(R.id.panel)
    ActionPanelViewScroller actionPanelViewScroller;

    /**
     * Index in the pager; it picks the chapter from ChapterCache and lets sound and page events
     * meant for other pages be ignored.
     */
    private int pagePosition;
    /**
     * Null when the cache has no chapter for the position; loadData then only hides the progress
     * bar and the page stays empty.
     */
    private Chapter chapter;
    /**
     * Null until the verse list arrives and again after onDestroyView, which is why most handlers
     * return early on null.
     */
    private PageAdapter adapter;
    private BottomPanelHolder bottomPanelHolder;
    private SoundButtonHolder soundButtonHolder;
    /**
     * True while the audio of this page plays; the bottom panel then stays shown.
     */
    private boolean soundPlay;
    private TextDBService textDBService;
    private TextSpanDBService textSpanDBService;
    private StatisticsDBService statisticsDBService;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_page;
    }

    @Override
    protected int getBackgroundColor() {
        return settings.getPageBgColor();
    }

    @Override
    protected void initActions() {
        pagePosition = getArguments() != null ? getArguments().getInt(ARG_POSITION, 0) : 0;
        chapter = ChapterCache.getInstance().getByPagePosition(pagePosition);
        textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        textSpanDBService = DaoServiceFactory.getInstance().getService(TextSpanDBService.class);
        statisticsDBService = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);

        pageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // No item animator, so the many notifyDataSetChanged and notifyItemChanged calls after
        // saving marks redraw rows without change animations.
        pageRecyclerView.setItemAnimator(null);
        // The last verse can scroll above the bottom panel and the complete button.
        BaseRecyclerViewAdapter.addBottomSpaceDecoration(pageRecyclerView, getDimenPixelSize(R.dimen.page_bottom_space));
        // Every scroll step recomputes how filled the complete button is.
        pageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateCompleteButton();
            }
        });

        actionPanelViewScroller.setViewsToUse(R.layout.panel_action);
        actionPanelViewScroller.setRecyclerView(pageRecyclerView);
        actionPanelViewScroller.setActionPanelListener(actionPanelListener);
        // The panel starts hidden and is shown only once a verse is selected.
        actionPanelViewScroller.hide();

        bottomPanelHolder = new BottomPanelHolder(bottomPanel, completeButton, this, chapter);
        bottomPanelHolder.hidePanelWithoutAnimation();
        // The sound button starts at rank 0 of this page; onSelectionChanged later moves it to the
        // first selected verse, and onUpdateSoundPlay receives the play state.
        soundButtonHolder = SoundButtonHolder.create(bottomPanel, new SoundButtonModel(pagePosition, 0), null, this::onUpdateSoundPlay);
        soundButtonHolder.setSoundPlayListener(soundPlayListener);
        // Registers this page for verse-level sound callbacks such as onPauseSound and onPlayError
        // under its own position.
        SoundHelper.getInstance().addSoundVerseListener(pagePosition, this);
        loadData();
    }

    private void loadData() {
        if (chapter == null) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // The verses and the read flag come from two independent subscriptions that may finish in
        // either order. updateCompleteButton returns until the adapter exists, so initAdapter
        // updates the button again after the rows are laid out.
        addDisposable(TextDataService.getTextListObservable(chapter.getId(), chapter.getNum())
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(result -> initAdapter(result)));
        addDisposable(statisticsDBService.isReadObservable(pagePosition)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(read -> {
                    if (bottomPanelHolder != null) {
                        bottomPanelHolder.setRead(read);
                        updateCompleteButton();
                    }
                }));
    }

    /**
     * Also used by SyncCompleteEvent: a fresh adapter replaces the old one, so any current
     * selection is dropped.
     */
    private void initAdapter(List<Text> textList) {
        // The views are gone when the page was destroyed before the load finished.
        if (pageRecyclerView == null) {
            return;
        }
        adapter = new PageAdapter(textList, null, this);
        pageRecyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);
        // Marks the play button when the audio already plays this page.
        soundButtonHolder.showButton();
        scrollToTextPosition();
        // Posted so that the new rows are laid out before canScrollVertically and
        // findLastVisibleItemPosition are read.
        pageRecyclerView.post(this::updateCompleteButton);
    }

    /**
     * On the stored last page, scrolls to the verse that search, favourites, daily verse or the
     * contents opened (BackStackService's text position, rank - 1), once. When the contents asked
     * for it, that verse flashes.
     */
    private void scrollToTextPosition() {
        if (adapter == null || pagePosition != settings.getLastPage()) {
            return;
        }
        // The stored position is zero-based while verse ranks start at 1. For example, a stored 4
        // looks up rank 5, the row of verse 5.
        int textPosition = BackStackService.getInstance().getTextPagePosition();
        int position = getPositionByRank(textPosition + 1);
        // A stored -1 means nothing is pending; a rank missing from this chapter also does
        // nothing.
        if (textPosition < 0 || position < 0) {
            return;
        }
        // Cleared before scrolling so that a later UpdatePagePositionEvent or reload does not jump
        // back to the same verse.
        BackStackService.getInstance().setTextPagePosition(-1);
        ((LinearLayoutManager) pageRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        if (BackStackService.getInstance().isAnimate()) {
            BackStackService.getInstance().setAnimate(false);
            // The 300 ms delay gives the scroll time to lay the row out before its holder is
            // looked up.
            pageRecyclerView.postDelayed(() -> flashItem(position), 300);
        }
    }

    private void flashItem(int position) {
        if (pageRecyclerView == null) {
            return;
        }
        // The holder is null when the row is not laid out, and then nothing flashes.
        RecyclerView.ViewHolder holder = pageRecyclerView.findViewHolderForAdapterPosition(position);
        if (!(holder instanceof TextPageViewHolder)) {
            return;
        }
        TextPageViewHolder textHolder = (TextPageViewHolder) holder;
        // Inverts the row's selection look for one second and then restores it, so a verse that is
        // already selected flashes as unselected.
        boolean selected = textHolder.isSelected();
        textHolder.updateSelectionState(!selected);
        pageRecyclerView.postDelayed(() -> textHolder.updateSelectionState(selected), 1000);
    }

    /**
     * Linear search by rank over the adapter, skipping rows with a null rank; it returns -1 when
     * no row matches. The caller must have checked that the adapter is not null.
     */
    private int getPositionByRank(int rank) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Integer itemRank = adapter.getModel(i).getRank();
            if (itemRank != null && itemRank == rank) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The button fills in as the page is read: its alpha follows the share of verses scrolled into
     * view. A page that fits the screen gets the fixed half alpha.
     */
    private void updateCompleteButton() {
        if (adapter == null || pageRecyclerView == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) pageRecyclerView.getLayoutManager();
        // False when all rows fit on the screen, which gives the fixed alpha.
        boolean scrollable = pageRecyclerView.canScrollVertically(1) || pageRecyclerView.canScrollVertically(-1);
        // Counts the rows up to the last visible one. For example, 30 verses with row 14 last
        // visible gives 15 of 30. With no visible row, findLastVisibleItemPosition is -1, which
        // gives 0.
        bottomPanelHolder.updateCompleteButtonState(adapter.getItemCount(),
                layoutManager.findLastVisibleItemPosition() + 1, scrollable);
    }

    /**
     * Shows the panels for the current selection, or hides them when nothing is selected. Audio
     * starts from the first selected verse.
     */
    private void onSelectionChanged() {
        if (adapter == null) {
            return;
        }
        // While audio plays, an empty selection leaves the bottom panel up so the sound controls
        // stay reachable.
        if (adapter.isEmptySelectedSet()) {
            actionPanelViewScroller.hide();
            if (!soundPlay) {
                bottomPanelHolder.hidePanel();
            }
            return;
        }
        // The rank is left alone during playback so that selecting verses does not move it.
        // Collections.min picks the lowest rank: selecting verses 7, 3 and 9 starts audio at verse
        // 3.
        if (!soundPlay) {
            soundButtonHolder.setRank(Collections.min(adapter.getSelectedSet()));
        }
        actionPanelViewScroller.setSelectTextModel(adapter.getLastSelectModel());
        actionPanelViewScroller.updateSelectColor(adapter.getSelectColor());
        actionPanelViewScroller.showAdd(adapter.getLastSelectPosition(), adapter.getActionModel());
        bottomPanelHolder.showPanel();
    }

    private void clearSelection() {
        if (adapter == null || pageRecyclerView == null) {
            return;
        }
        // Row text-selection cursors are hidden before the selection set is emptied.
        hideTextSelections();
        adapter.clearSelectSet();
        actionPanelViewScroller.hide();
        if (!soundPlay) {
            bottomPanelHolder.hidePanel();
        }
    }

    private void hideTextSelections() {
        // Only rows attached to the RecyclerView are visited.
        for (int i = 0; i < pageRecyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = pageRecyclerView.getChildViewHolder(pageRecyclerView.getChildAt(i));
            if (holder instanceof TextPageViewHolder) {
                ((TextPageViewHolder) holder).hideTextSelection();
            }
        }
    }

    /**
     * Only a true value reopens the panel; false just clears the flag and leaves the panel as it
     * is.
     */
    private void onUpdateSoundPlay(boolean isPlay) {
        soundPlay = isPlay;
        if (isPlay && bottomPanelHolder != null) {
            bottomPanelHolder.showPanel();
        }
    }

    private final SoundPlayListener soundPlayListener = new SoundPlayListener() {
        @Override
        public void onSoundPlay(int rank) {
            // The verse being read is marked as the selection from now on.
            clearSelection();
        }

        @Override
        public Set<Integer> getSelectedSoundRepeatSet() {
            // Hands the sound side its own copy of the selected ranks, empty when there is no
            // adapter yet.
            return adapter == null ? new LinkedHashSet<>() : new LinkedHashSet<>(adapter.getSelectedSet());
        }
    };

    @Override
    public void onPauseSound(int id) {
        // Sound callbacks change views only inside runOnUiThread; once the fragment is detached
        // and getActivity is null, they do nothing.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (soundButtonHolder != null) {
                soundButtonHolder.preparePauseBackground();
            }
        });
    }

    @Override
    public void onPlayError(String message) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> SoundPlayErrorDialog.show(getActivity()));
    }

    // Saving the marks of the selected verses, or of a part of one verse (a text span).

    private boolean isSpanRange(int start, int end) {
        // Both offsets must be positive, so a start of 0 counts as a whole-verse action. For
        // example, (0, 12) marks the selected verses rather than their first twelve characters.
        return start > 0 && end > 0;
    }

    private void saveSelected() {
        // Writes every selected verse after the adapter has changed their marks in memory, then
        // refreshes the views.
        textDBService.saveAll(adapter.getSelectedList());
        onActionComplete();
    }

    private void addSpan(int position, int start, int end, long folderId, ActionType actionType, ColorUtil.ActionColor color, String value) {
        Text text = adapter.getModel(position);
        if (text == null) {
            return;
        }
        // The span list returned by the service replaces the in-memory one, so the row draws the
        // new span.
        text.setTextSpanList(textSpanDBService.addSpan(text, start, end, folderId, actionType, color, value));
        onActionComplete();
    }

    private void onActionComplete() {
        // Redraws every row and refreshes the action panel model, so its buttons reflect the marks
        // just saved.
        adapter.notifyDataSetChanged();
        actionPanelViewScroller.updateModel(adapter.getActionModel());
    }

    private void removeSpan(TextSpan textSpan, boolean hidePanel) {
        // Finds the verse by text id; if it is no longer in the adapter, for example after a
        // reload, nothing is removed.
        int position = adapter.getPositionById(textSpan.getText_id());
        if (position < 0) {
            return;
        }
        adapter.getModel(position).setTextSpanList(textSpanDBService.removeSpan(textSpan));
        adapter.notifyItemChanged(position);
        if (hidePanel) {
            clearSelection();
        }
    }

    private final ActionPanelListener actionPanelListener = new ActionPanelListenerImpl() {
        @Override
        public void onActionAddType(int position, ActionType actionType, long folderId, int start, int end) {
            // A partial selection becomes a span with no colour or value. Otherwise the type and
            // folder go onto every selected verse, which is then saved.
            if (isSpanRange(start, end)) {
                addSpan(position, start, end, folderId, actionType, null, null);
                return;
            }
            adapter.setSelectionActionAddType(actionType, folderId);
            saveSelected();
        }

        @Override
        public void onActionAddColor(int position, ColorUtil.ActionColor color, long folderId, int start, int end) {
            // Same split as the type action, with ActionType.COLOR and the chosen colour for the
            // span.
            if (isSpanRange(start, end)) {
                addSpan(position, start, end, folderId, ActionType.COLOR, color, null);
                return;
            }
            adapter.setSelectionActionAddColor(color, folderId);
            saveSelected();
        }

        @Override
        public void onActionAddNote(int position, String noteText, long folderId, int start, int end) {
            // The note text becomes the span's value, or the note of every selected verse.
            if (isSpanRange(start, end)) {
                addSpan(position, start, end, folderId, ActionType.NOTE, null, noteText);
                return;
            }
            adapter.setSelectionActionAddNote(noteText, folderId);
            saveSelected();
        }

        @Override
        public void onActionSaveSpanNote(int position, TextSpan textSpan) {
            // The note span is saved even when its verse has left the adapter; only the row
            // refresh is skipped then.
            int textPosition = adapter.getPositionById(textSpan.getText_id());
            List<TextSpan> spans = textSpanDBService.saveNoteSpan(textSpan);
            if (textPosition >= 0) {
                adapter.getModel(textPosition).setTextSpanList(spans);
                adapter.notifyItemChanged(textPosition);
            }
        }

        @Override
        public void onActionClearType(ActionType actionType) {
            adapter.setSelectionActionClearType(actionType);
            saveSelected();
        }

        /**
         * With a part of a verse chosen, removes the spans that overlap it; otherwise clears every
         * mark and span of the selected verses.
         */
        @Override
        public void onActionClearTypeAll(int start, int end) {
            if (isSpanRange(start, end)) {
                Text text = adapter.getLastSelectModel();
                if (text == null || text.getTextSpanList() == null) {
                    return;
                }
                // Loops over a copy, because each removeSpan result replaces the verse's span list
                // inside the loop. A span overlaps when it starts before end and ends after start.
                // With 5 to 10 chosen, a span from 8 to 12 is removed and one from 10 to 15 is
                // kept.
                for (TextSpan textSpan : new ArrayList<>(text.getTextSpanList())) {
                    if (textSpan.getStart_position() < end && textSpan.getEnd_position() > start) {
                        text.setTextSpanList(textSpanDBService.removeSpan(textSpan));
                    }
                }
                onActionComplete();
                return;
            }
            // For whole verses, the spans are deleted in the database and in memory before the
            // adapter's own marks are cleared and saved.
            for (Text text : adapter.getSelectedList()) {
                textSpanDBService.removeAllByTextId(text.getId());
                text.setTextSpanList(new ArrayList<>());
            }
            adapter.setSelectionActionClearAll();
            saveSelected();
        }

        @Override
        public void onRemoveSpan(TextSpan textSpan) {
            // This one-argument variant always clears the selection afterwards.
            removeSpan(textSpan, true);
        }

        @Override
        public void onRemoveSpan(TextSpan textSpan, boolean hidePanel) {
            removeSpan(textSpan, hidePanel);
        }

        @Override
        public void onActionCancel() {
            clearSelection();
        }

        @Override
        public void onHideCursors() {
            hideTextSelections();
        }

        @Override
        public void onShowFullMode() {
            actionPanelBackground.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideFullMode() {
            if (actionPanelBackground != null) {
                actionPanelBackground.setVisibility(View.GONE);
            }
        }
    };

    // MarkerSpanTextViewListener: taps and text selections in the verse rows.

    @Override
    public boolean isShowSelectedAction(int position) {
        // The position is ignored; the answer is only whether the action panel is showing.
        return actionPanelViewScroller != null && actionPanelViewScroller.isShow();
    }

    @Override
    public void hideMarkerActionPanel(int position) {
        // Called when a row ends its text selection. The panels are rebuilt from the adapter's
        // selection set, so they hide when that set is empty.
        onSelectionChanged();
    }

    @Override
    public void showMarkerActionPanel(int position, String actionMode, int min, int max) {
        // Opens the panel for one verse and hands it the chosen character range from min to max.
        Text text = adapter.getModel(position);
        actionPanelViewScroller.setSelectTextModel(text);
        actionPanelViewScroller.showAdd(position, text);
        actionPanelViewScroller.updateSelectionPositions(min, max);
    }

    @Override
    public void onLinkClick(int position, Link link) {
        try {
            // Opens the URL with any app that handles ACTION_VIEW.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.getUrl())));
        } catch (Exception ignored) {
            // No app on the device opens this link.
        }
    }

    /**
     * A note span opens its note; any other span offers to remove it.
     */
    @Override
    public void onTextSpanClick(int position, TextSpan spanModel) {
        if (spanModel.getActionType() == ActionType.NOTE) {
            NoteDialog.show(getActivity(), position, spanModel, actionPanelListener);
            return;
        }
        actionPanelViewScroller.showRemoveSpanView(position, spanModel);
    }

    @Override
    public void onItemTextClick(int position) {
        Text text = adapter.getModel(position);
        // Rows without a rank cannot be selected.
        if (text == null || text.getRank() == null) {
            return;
        }
        adapter.onItemClickEvent(text.getRank());
        onSelectionChanged();
    }

    // BottomPanelListener

    /**
     * Marks the chapter read in the statistics, or unmarks it when it already is.
     */
    @Override
    public void onCompleteReadClick() {
        if (chapter == null) {
            return;
        }
        // Asks for the opposite of the holder's current state, then sets the holder from the value
        // the observable returns.
        addDisposable(statisticsDBService.setReadObservable(pagePosition, chapter.getId(), !bottomPanelHolder.isRead())
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(read -> {
                    if (bottomPanelHolder == null) {
                        return;
                    }
                    bottomPanelHolder.setRead(read);
                    updateCompleteButton();
                }));
    }

    @Override
    public List<Text> getSelectedList() {
        return adapter == null ? new ArrayList<>() : adapter.getSelectedList();
    }

    @Override
    public void onOpenSettingsClick() {
        // Pages sit in PagesFragment's pager; the activity hands the handler to that fragment.
        NavigationHandler navigationHandler = getParentFragment() instanceof BaseFragment
                ? ((BaseFragment) getParentFragment()).mNavigationHandler : mNavigationHandler;
        if (navigationHandler != null) {
            navigationHandler.openFragment(SettingsFragment.class, true, null);
        }
    }

    // Events

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdatePagePositionEvent event) {
        scrollToTextPosition();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnPageChangeEvent event) {
        // When the pager moves away, every other page drops its selection.
        if (event.getPosition() != pagePosition) {
            clearSelection();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideSelectedEvent event) {
        // Only the named page hides its selection.
        if (event.getPosition() == pagePosition) {
            clearSelection();
        }
    }

    /**
     * The verse being read becomes the selection of its page, is scrolled into view and gets the
     * sound highlight.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoundNextVerseEvent event) {
        // Events for other pages, and pages whose verses are not loaded yet, are ignored; so is a
        // verse rank this chapter does not have.
        if (event.getPage() != pagePosition || adapter == null) {
            return;
        }
        int position = getPositionByRank(event.getVerse());
        if (position < 0) {
            return;
        }
        actionPanelViewScroller.hide();
        // The previous selection is replaced by the single verse being read, and the full redraw
        // updates rows that lost or gained it.
        adapter.clearSelectSet(false);
        adapter.onItemClickEvent(event.getVerse());
        adapter.notifyDataSetChanged();
        pageRecyclerView.smoothScrollToPosition(position);
        soundButtonHolder.showButton();
        bottomPanelHolder.showPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoundStopPageEvent event) {
        if (event.getPage() != pagePosition || soundButtonHolder == null) {
            return;
        }
        soundButtonHolder.preparePauseBackground();
        // The flag is reset before clearSelection so that the bottom panel hides along with the
        // selection.
        soundPlay = false;
        clearSelection();
    }

    /**
     * A note edited from a verse row is saved here, by the page that shows that verse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateNoteTextEvent event) {
        if (adapter == null) {
            return;
        }
        Text text = event.getText();
        // The event reaches every page, but only the page whose adapter holds the verse saves it,
        // so the note is written once.
        int position = adapter.getPositionById(text.getId());
        if (position < 0) {
            return;
        }
        textDBService.saveAll(Collections.singletonList(text));
        adapter.notifyItemChanged(position);
    }

    /**
     * Marks changed outside the reader (a sync, a deleted folder): the verses are read again from
     * the database.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyncCompleteEvent event) {
        if (adapter == null || chapter == null) {
            return;
        }
        addDisposable(textDBService.getPageModelsObservable(chapter.getId(), chapter.getNum())
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(result -> initAdapter(result)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsChangeEvent event) {
        // Re-reads the page background colour and redraws the rows for the new settings.
        updateBackgroundColor();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Listeners are detached first, so panel and holder callbacks after this point no longer
        // reach this fragment. The nulled fields are what late results check. super runs last.
        actionPanelViewScroller.setActionPanelListener(null);
        actionPanelViewScroller.clearListeners();
        bottomPanelHolder.setPanelListener(null);
        bottomPanelHolder.clearListeners();
        bottomPanelHolder.clearAnimations();
        bottomPanelHolder = null;
        soundButtonHolder.clearClickListeners();
        soundButtonHolder = null;
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
        super.onDestroyView();
    }
}
