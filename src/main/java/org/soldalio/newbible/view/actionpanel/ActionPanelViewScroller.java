/*
 * Drives the floating action panel for one verse. It switches between a collapsed button
 * (MINI/HIDE), the full editor (FULL) and a remove-span bar (REMOVE), and turns taps into
 * ActionPanelListener calls that add or clear bookmarks, underlines, notes and colors for the
 * current position and character range. Callers bind views through setViewsToUse, then set the
 * listener, which builds the folder holder and color rows; show and its variants then set mode,
 * model and range. Mode, textModel, selectActionType, lastColor and the range are shared by the
 * render helpers and click handlers, so handlers re-render icons or marks after changing them.
 */
package org.soldalio.newbible.view.actionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import easy.bible.read.understand.simple.R;

import java.util.List;

import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dialog.NoteDialog;
import org.soldalio.newbible.dialog.TextSelectableDialog;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextSpanType;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.ColorUtil.ActionColor;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.actionpanel.holder.PanelActionFolderHolder;

/**
 * actionMode and currentPosition are read here but not declared here, so they come from
 * PanelViewScroller.
 */
public class ActionPanelViewScroller extends PanelViewScroller {

    /**
     * These fields are filled from the layout passed to setViewsToUse and are null before that and
     * after unbind, which is why show and clearListeners null-check views first.
     */
    @BindView(R.id.selectableViewContainer)
    View selectableViewContainer;
    @BindView(R.id.offView)
    View offView;
    @BindView(R.id.underlineView)
    View underlineView;
    @BindView(R.id.noteView)
    View noteView;
    @BindView(R.id.bookmarkView)
    View bookmarkView;
    @BindView(R.id.selectableView)
    View selectableView;
    @BindView(R.id.editPanelView)
    View editPanelView;
    @BindView(R.id.removeSpanViewPanel)
    View removeSpanViewPanel;
    @BindView(R.id.removeSpanView)
    View removeSpanView;
    @BindView(R.id.clickableBgContainer)
    View clickableBgContainer;
    @BindView(R.id.folderPanel)
    View folderPanel;
    @BindView(R.id.actionButton)
    View actionButton;
    @BindView(R.id.actionContainer)
    View actionContainer;
    @BindView(R.id.actionPanelContainer)
    View actionPanelContainer;

    @BindView(R.id.underlineImageView)
    ImageView underlineImageView;
    @BindView(R.id.noteImageView)
    ImageView noteImageView;
    @BindView(R.id.bookmarkImageView)
    ImageView bookmarkImageView;

    @BindView(R.id.removeSpanTextView)
    TextView removeSpanTextView;

    @BindView(R.id.colorPanelView)
    LinearLayout colorPanelView;
    @BindView(R.id.colorPanel2View)
    LinearLayout colorPanel2View;
    @BindView(R.id.foldersSelectPanel)
    LinearLayout foldersSelectPanel;

    @BindView(R.id.foldersSelectPanelContainer)
    RelativeLayout foldersSelectPanelContainer;
    @BindView(R.id.foldersSelectPanelScrollView)
    ScrollView foldersSelectPanelScrollView;

    @BindView(R.id.panelBodyView)
    CardView panelBodyView;


    /**
     * Selected character range inside the current verse text, passed with every add and clear
     * call; zero for both ends means no sub-range.
     */
    private int startPosition, endPosition;
    private ActionPanelListener panelListener;
    /**
     * Action whose icon is drawn in the active color; show resets it to null and showFolderPanel
     * sets it.
     */
    private ActionType selectActionType;
    /**
     * textModel is the verse the panel acts on and drives the icon states; selectTextModel is only
     * handed to the range selection dialog.
     */
    private Text textModel, selectTextModel;
    /**
     * Last chosen color, kept across shows; it is sent with color adds and decides which swatch
     * shows its mark.
     */
    private ActionColor lastColor;
    /**
     * Null until a non-null listener is set; most handlers use it without a null check.
     */
    private PanelActionFolderHolder panelActionFolderHolder;
    private Settings settings = Settings.getInstance();

    public ActionPanelViewScroller(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All three containers start hidden, so nothing shows until show picks a mode. The action
     * button expands the panel to FULL and asks the listener to hide the selection cursors.
     */
    @Override
    public void setViewsToUse(@LayoutRes int layoutId) {
        super.setViewsToUse(layoutId);
        actionButton.setVisibility(GONE);
        actionPanelContainer.setVisibility(GONE);
        actionContainer.setVisibility(GONE);

        actionButton.setOnClickListener(v -> {
            setActionMode(ActionMode.FULL);
            prepareShowModeView();
            this.panelListener.onHideCursors();
        });
    }

    /**
     * Only stores the color; swatch marks change on the next updateColorSelectors.
     */
    public void updateSelectColor(ActionColor color) {
        this.lastColor = color;
    }

    public void setSelectTextModel(Text selectTextModel) {
        this.selectTextModel = selectTextModel;
    }

    /**
     * Stores the range and re-renders at the current position with the false flag, so the range is
     * not reset again. A missing model is replaced by an empty Text so the re-render has one.
     */
    public void updateSelectionPositions(int start, int end) {
        this.startPosition = start;
        this.endPosition = end;
        if (textModel == null) {
            textModel = new Text();
        }
        show(currentPosition, textModel, false);
    }

    /**
     * Sets MINI before show so the panel first appears as the single action button.
     */
    public void showAdd(int position, Text text) {
        setActionMode(ActionMode.MINI);
        show(position, text);
    }

    public void show(int position, Text text) {
        show(position, text, true);
    }

    /**
     * Maps actionMode onto container visibility. MINI and HIDE leave only the action button and
     * call onHideFullMode with no null check, so the listener must already be set.
     */
    private void prepareShowModeView() {
        switch (actionMode) {
            case MINI:
            case HIDE:
                actionButton.setVisibility(VISIBLE);
                actionPanelContainer.setVisibility(GONE);
                actionContainer.setVisibility(GONE);
                panelListener.onHideFullMode();
                break;
            case FULL:
                prepareFullShowModeView();
                break;
            case REMOVE:
                prepareRemoveShowModeView();
                break;
        }

    }

    /**
     * Containers become visible before showFullActionMode fills them, and color marks are
     * refreshed last against the current textModel and lastColor.
     */
    private void prepareFullShowModeView() {
        actionButton.setVisibility(GONE);
        actionPanelContainer.setVisibility(VISIBLE);
        actionContainer.setVisibility(VISIBLE);
        showFullActionMode();
        if (panelListener != null) {
            panelListener.onShowFullMode();
        }
        updateColorSelectors();
    }

    /**
     * Shows the same containers as FULL but swaps the edit rows and color rows for the remove bar.
     */
    private void prepareRemoveShowModeView() {
        actionButton.setVisibility(GONE);
        actionContainer.setVisibility(VISIBLE);
        actionPanelContainer.setVisibility(VISIBLE);
        removeSpanViewPanel.setVisibility(VISIBLE);
        editPanelView.setVisibility(GONE);
        colorPanelView.setVisibility(GONE);
        colorPanel2View.setVisibility(GONE);
        selectableViewContainer.setVisibility(GONE);
        panelListener.onHideFullMode();
    }

    /**
     * Example with isSelectTextList true: the range is reset to 0,0, which runs a nested show with
     * false that renders once, and the outer call then renders again. The first
     * prepareShowModeView runs before textModel is replaced, so the second call is the one that
     * draws icons and marks from the new text.
     */
    public void show(int position, Text text, boolean isSelectTextList) {
        // Views are not bound yet, so there is nothing to show.
        if (foldersSelectPanelContainer == null) return;

        foldersSelectPanelContainer.setVisibility(GONE);
        // Made visible first because updateBackgroundClickListener enables the click catcher only
        // when getVisibility reports VISIBLE.
        setVisibility(VISIBLE);
        // A mode set while this view was hidden gets its background click catcher now.
        updateBackgroundClickListener();

        prepareShowModeView();
        textModel = text;
        // A new show clears any highlighted action, so icons fall back to colors based on the
        // model.
        selectActionType = null;
        onUpdateItemPosition(position);

        if (isSelectTextList) {
            updateSelectionPositions(0, 0);
        }
        prepareShowModeView();
        updateAndHandlePosition();
    }

    /**
     * Themes the card and both color rows for day or night, then resets the folder holder with
     * show(null) and shows the edit rows. Any exception is caught and dropped, which skips the
     * remaining steps.
     */
    private void showFullActionMode() {
        try {
            int panelStyleRes = settings.isDayMode() ? R.color.page_action_panel_background : R.color.page_action_panel_background_n;
            panelBodyView.setCardBackgroundColor(ContextCompat.getColor(getContext(), panelStyleRes));
            colorPanelView.setBackgroundResource(panelStyleRes);
            colorPanel2View.setBackgroundResource(panelStyleRes);

            updateAndHandlePosition();

            updateIconsState();
            panelActionFolderHolder.show(null);
            removeSpanViewPanel.setVisibility(GONE);
            editPanelView.setVisibility(VISIBLE);
            colorPanelView.setVisibility(VISIBLE);
            colorPanel2View.setVisibility(VISIBLE);
            selectableViewContainer.setVisibility(VISIBLE);
            ColorUtil.getInstance().prepareIconMode(offView, getIconStateColor());
        } catch (Exception e) {
        }
    }

    /**
     * Swaps the model without touching mode or range, refreshing only icons and color marks.
     */
    public void updateModel(Text text) {
        textModel = text;
        updateIconsState();
        updateColorSelectors();
    }

    @ColorRes
    private int getIconStateColor(){
       return settings.isDayMode() ? R.color.page_action_panel_button : R.color.page_action_panel_button_n;
    }

    /**
     * Each icon has three color tiers: the plain day or night color, the select color when the
     * model already has that action, and the active color when it is the selected action type,
     * which wins. Example: a bookmarked text with selectActionType BOOKMARK draws the bookmark
     * icon active and, if it has no note, the note icon plain.
     */
    private void updateIconsState() {
        int iconAddState = getIconStateColor();
        int iconNoteState = iconAddState;
        int iconBookmarkState = iconAddState;
        int iconUnderlineState = iconAddState;
        if (textModel != null) {
            iconNoteState = textModel.isNote() ? R.color.page_action_panel_select : iconNoteState;
            iconBookmarkState = textModel.isBookmark() ? R.color.page_action_panel_select : iconBookmarkState;
            iconUnderlineState = textModel.isUnderline() ? R.color.page_action_panel_select : iconUnderlineState;
        }

        if (selectActionType != null) {
            if (selectActionType == ActionType.NOTE) {
                iconNoteState = R.color.page_action_panel_active;
            }
            if (selectActionType == ActionType.BOOKMARK) {
                iconBookmarkState = R.color.page_action_panel_active;
            }
            if (selectActionType == ActionType.UNDERLINE) {
                iconUnderlineState = R.color.page_action_panel_active;
            }
        }

        ColorUtil.getInstance().setColorState(noteImageView, iconNoteState);
        ColorUtil.getInstance().setColorState(bookmarkImageView, iconBookmarkState);
        ColorUtil.getInstance().setColorState(underlineImageView, iconUnderlineState);
    }

    /**
     * A null listener drops the folder holder. A non-null one gets a new holder around folderPanel
     * that forwards save, cancel, spinner and new-folder events, and then prepareColorPanel
     * appends a fresh set of swatches to both rows on each such call.
     */
    public void setActionPanelListener(ActionPanelListener listener) {
        this.panelListener = listener;
        if (listener == null) {
            panelActionFolderHolder = null;
            return;
        }

        panelActionFolderHolder = new PanelActionFolderHolder(folderPanel, new PanelActionFolderHolder.PanelActionFolderListener() {
            @Override
            public void onSaveSelect(ActionType actionType, long selectedFolderServerId) {
                onSaveSelectFolder(actionType, selectedFolderServerId);
            }

            @Override
            public void onCancelFolderPanel() {
                listener.onActionCancel();
            }

            @Override
            public void onPanelSpinnerClick(List<Folder> folders) {
                onPanelSpinnerClickEvent(folders);
            }

            @Override
            public void onNewFolderClick() {
                // Starting a new folder closes the folder list overlay.
                foldersSelectPanelContainer.setVisibility(GONE);
            }
        });

        prepareColorPanel();
    }

    /**
     * Rows are matched to folders by index, and each row's click captures its own folder's server
     * id.
     */
    private void onPanelSpinnerClickEvent(List<Folder> folders) {
        prepareFoldersViews(folders);

        for (int i = 0; i < folders.size(); i++) {
            View folderView = foldersSelectPanel.getChildAt(i);
            folderView.setVisibility(VISIBLE);
            ((TextView) folderView.findViewById(R.id.titleTextView)).setText(folders.get(i).getTitle());
            folderView.setClickable(true);
            long serverId = folders.get(i).getServer_id();
            folderView.setOnClickListener(v -> onSelectFolder(serverId));
        }
    }

    /**
     * Rows are reused: only missing ones are inflated, and all are hidden so the caller can
     * re-show the first folders.size(). Example: 3 rows and 5 folders inflate 2 more; 5 rows and 2
     * folders leave rows 2 to 4 hidden.
     */
    private void prepareFoldersViews(List<Folder> folders) {
        foldersSelectPanelScrollView.setBackgroundResource(R.color.page_action_panel_folders_background);
        foldersSelectPanelContainer.setVisibility(View.VISIBLE);

        if (foldersSelectPanel.getChildCount() < folders.size()) {
            for (int i = foldersSelectPanel.getChildCount(); i < folders.size(); i++) {
                // The parent is passed only for layout params (attach false); the row is added to
                // foldersSelectPanel below.
                View folderRow = LayoutInflater.from(getContext()).inflate(R.layout.item_folder_action_panel_view, this, false);
                @ColorRes int panelStyleRes = Settings.getInstance().isDayMode() ? R.color.page_action_panel_spinner : R.color.page_action_panel_spinner_n;
                ColorUtil.getInstance().prepareTextMode(folderRow, panelStyleRes);
                foldersSelectPanel.addView(folderRow);
            }
        }

        for (int i = 0; i < foldersSelectPanel.getChildCount(); i++) {
            foldersSelectPanel.getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * The catcher covers the background only while the view is visible in FULL or REMOVE;
     * otherwise it is hidden and its listener removed so taps pass through.
     */
    private void updateBackgroundClickListener() {
        if (clickableBgContainer == null) {
            return;
        }

        if (getVisibility() == View.VISIBLE && (actionMode == ActionMode.FULL || actionMode == ActionMode.REMOVE)) {
            clickableBgContainer.setVisibility(View.VISIBLE);
            clickableBgContainer.setClickable(true);

            updateColorPanel2Size();
            colorPanelView.postDelayed(this::updateColorPanel2Size, 300);

            // In REMOVE a background tap cancels. In FULL a tap first closes an open folder list,
            // and only a tap with the list closed cancels.
            clickableBgContainer.setOnClickListener(v -> {
                if (actionMode == ActionMode.REMOVE) {
                    if (panelListener != null) {
                        panelListener.onActionCancel();
                    }
                } else if (actionMode == ActionMode.FULL) {
                    if (foldersSelectPanelContainer.getVisibility() == View.VISIBLE) {
                        foldersSelectPanelContainer.setVisibility(View.GONE);
                    } else {
                        if (panelListener != null) {
                            panelListener.onActionCancel();
                        }
                    }
                }
            });
            return;
        }

        clickableBgContainer.setVisibility(View.GONE);
        clickableBgContainer.setClickable(false);
        clickableBgContainer.setOnClickListener(null);
    }

    /**
     * Hides the list, then hands the chosen server id to the holder.
     */
    private void onSelectFolder(long serverId) {
        foldersSelectPanelContainer.setVisibility(View.GONE);
        panelActionFolderHolder.onSaveSelect(serverId);
    }

    /**
     * COLOR uses lastColor and sends nothing when no color was chosen; a null type is ignored; any
     * other type is added with the folder id and the current range.
     */
    private void onSaveSelectFolder(ActionType actionType, long selectedFolderServerId) {
        if (actionType == ActionType.COLOR) {
            if (lastColor != null) {
                panelListener.onActionAddColor(currentPosition, lastColor, selectedFolderServerId, startPosition, endPosition);
            }
            return;
        }

        if (actionType == null) {
            return;
        }

        panelListener.onActionAddType(currentPosition, actionType, selectedFolderServerId, startPosition, endPosition);
    }

    /**
     * Builds one swatch per ActionColor value, tagged with its color for onColorClick and with its
     * mark hidden. It then makes COLOR the selected action type through showColorPanelView and
     * wires the off, bookmark, underline, range and note buttons.
     */
    private void prepareColorPanel() {
        int index = 0;

        for (ActionColor actionColor : ActionColor.values()) {
            RelativeLayout colorViewContainer = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_action_color, colorPanelView, false);
            ColorUtil.prepareColorView(colorViewContainer.getChildAt(0), ColorUtil.getInstance().getColorResId(actionColor));
            colorViewContainer.setTag(actionColor);
            colorViewContainer.setOnClickListener(this::onColorClick);
            View selectView = colorViewContainer.findViewById(R.id.selectorColorView);
            if (selectView != null) {
                selectView.setVisibility(View.GONE);
            }

            // the first five colors go to the first row, the rest to the second
            if (index >= 5) {
                colorPanel2View.addView(colorViewContainer);
            } else {
                colorPanelView.addView(colorViewContainer);
            }
            index++;
        }

        showColorPanelView();

        offView.setOnClickListener((v) -> onClearAction());
        bookmarkView.setOnClickListener((v) -> onSelectMode(ActionType.BOOKMARK));
        underlineView.setOnClickListener((v) -> onSelectMode(ActionType.UNDERLINE));
        selectableView.setOnClickListener((v) -> onSelectableSelect());
        noteView.setOnClickListener((v) -> onNoteSelect());
    }

    /**
     * Detaches every click listener this class sets, including the per-swatch ones, plus the
     * scroll listener; each view is null-checked because this can run after unbind.
     */
    public void clearListeners() {
        if (colorPanelView != null) {
            for (int i = 0; i < colorPanelView.getChildCount(); i++) {
                colorPanelView.getChildAt(i).setOnClickListener(null);
            }
        }

        if (colorPanel2View != null) {
            for (int i = 0; i < colorPanel2View.getChildCount(); i++) {
                colorPanel2View.getChildAt(i).setOnClickListener(null);
            }
        }

        if (offView != null) offView.setOnClickListener(null);
        if (bookmarkView != null) bookmarkView.setOnClickListener(null);
        if (underlineView != null) underlineView.setOnClickListener(null);
        if (selectableView != null) selectableView.setOnClickListener(null);
        if (noteView != null) noteView.setOnClickListener(null);
        if (removeSpanView != null) removeSpanView.setOnClickListener(null);

        clearOnScrollListener();
    }

    /**
     * Opens the range dialog on selectTextModel; a completed range re-renders through
     * updateSelectionPositions, while span removal and note taps are forwarded.
     */
    private void onSelectableSelect() {
        TextSelectableDialog.show(getContext(), selectTextModel, new TextSelectableDialog.TextSelectableListener() {
            @Override
            public void onSelectableComplete(int start, int end) {
                updateSelectionPositions(start, end);
            }

            @Override
            public void onRemoveSpan(TextSpan textSpan) {
                if (panelListener != null) {
                    panelListener.onRemoveSpan(textSpan, false);
                }
            }

            @Override
            public void onNoteClick(Text text, TextSpan selectedSpan) {
                onNoteSelect(selectedSpan);
            }
        });
    }

    /**
     * Opens the note dialog for an existing span.
     */
    private void onNoteSelect(TextSpan textSpan) {
        NoteDialog.show(getContext(), currentPosition, textSpan, panelListener);
    }

    /**
     * Opens the note dialog for textModel over the current range.
     */
    private void onNoteSelect() {
        NoteDialog.show(getContext(), currentPosition, textModel, panelListener, startPosition, endPosition);
    }

    /**
     * Tapping an action the text already has, while the holder reports that type shown, clears it
     * and un-highlights the icon. Any other tap highlights it, commits a typed folder name, then
     * adds the action with the holder's selected folder and range. Example: the first bookmark tap
     * adds; a later tap clears once the model reports isBookmark and the holder is still on
     * BOOKMARK.
     */
    private void onSelectMode(ActionType actionType) {
        if (isSelect(actionType) && panelActionFolderHolder.isShow(actionType)) {
            selectActionType = null;
            panelListener.onActionClearType(actionType);
            updateIconsState();
            return;
        }

        showFolderPanel(actionType);
        checkInputFolder();
        panelListener.onActionAddType(currentPosition, actionType, panelActionFolderHolder.getSelectedFolderServerId(), startPosition, endPosition);
    }

    /**
     * Only BOOKMARK, UNDERLINE and NOTE map to model flags; COLOR and null give false, so a color
     * never takes the clear path.
     */
    private boolean isSelect(ActionType actionType) {
        if (actionType == null || textModel == null) return false;

        switch (actionType) {
            case BOOKMARK:
                return textModel.isBookmark();
            case UNDERLINE:
                return textModel.isUnderline();
            case NOTE:
                return textModel.isNote();
        }
        return false;
    }

    /**
     * Points the holder at the type and highlights its icon.
     */
    private void showFolderPanel(ActionType actionType) {
        panelActionFolderHolder.setType(actionType);
        selectActionType = actionType;
        updateIconsState();
    }

    /**
     * Asks the listener to clear all action types over the current range.
     */
    private void onClearAction() {
        panelListener.onActionClearTypeAll(startPosition, endPosition);
    }

    /**
     * Only the tapped swatch's mark is shown here; marks on other swatches are reset on the next
     * updateColorSelectors.
     */
    private void onColorClick(View v) {
        lastColor = (ActionColor) v.getTag();

        View selectorColorView = v.findViewById(R.id.selectorColorView);
        if (selectorColorView != null) {
            selectorColorView.setVisibility(View.VISIBLE);
        }
        checkInputFolder();
        panelListener.onActionAddColor(currentPosition, lastColor, panelActionFolderHolder.getSelectedFolderServerId(), startPosition, endPosition);
    }

    /**
     * Saves a folder name typed in the holder's edit mode before the caller reads the selected
     * folder id; an empty name is not saved.
     */
    private void checkInputFolder() {
        if (panelActionFolderHolder.isEditMode() && !panelActionFolderHolder.isEmptyText()) {
            panelActionFolderHolder.onSaveSelectFolder();
        }
    }

    private void showColorPanelView() {
        showFolderPanel(ActionType.COLOR);
        colorPanelView.setVisibility(VISIBLE);
        colorPanel2View.setVisibility(VISIBLE);
        updateColorSelectors();
    }

    /**
     * Refreshes marks in both rows, then invalidates and re-lays out the first row.
     */
    private void updateColorSelectors() {
        updateColorSelectors(colorPanelView, false);
        updateColorSelectors(colorPanel2View, true);
        colorPanelView.invalidate();
        colorPanelView.requestLayout();
    }

    /**
     * Child i of the second row stands for color position i + 5, matching the five-swatch first
     * row; e.g. second-row child 2 maps to position 7. A missing mark view or a null textModel
     * stops the loop and leaves the remaining marks as they were.
     */
    private void updateColorSelectors(LinearLayout layout, boolean isPanel2) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View selectorColorView = layout.getChildAt(i).findViewById(R.id.selectorColorView);
            if (selectorColorView == null || textModel == null) {
                break;
            }
            selectorColorView.setVisibility(View.GONE);

            if (ColorUtil.getColorByPosition(i + (isPanel2 ? 5 : 0)) == lastColor) {
                selectorColorView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Enters REMOVE with a blank Text, hides the folder holder, then binds the remove button and
     * its label to this span.
     */
    public void showRemoveSpanView(int position, TextSpan textSpan) {
        setActionMode(ActionMode.REMOVE);
        show(position, new Text());
        panelActionFolderHolder.hide();

        removeSpanView.setOnClickListener(view -> panelListener.onRemoveSpan(textSpan));
        removeSpanTextView.setText(getSpanRemoveText(textSpan.getTextSpanType()));
    }

    /**
     * The ten COLOR_ types and any type not listed get the remove-color label. type must not be
     * null, since a switch on a null enum throws NullPointerException.
     */
    public static int getSpanRemoveText(TextSpanType type) {
        if (isColorTextSpanType(type)) {
            return R.string.action_panel_remove_color;
        }

        switch (type) {
            case NOTE:
                return R.string.action_panel_remove_note;
            case UNDERLINE:
                return R.string.action_panel_remove_underline;
            case BOOKMARK:
                return R.string.action_panel_remove_bookmark;

            default:
                return R.string.action_panel_remove_color;
        }
    }

    public static boolean isColorTextSpanType(TextSpanType type) {
        switch (type) {
            case COLOR_1:
            case COLOR_2:
            case COLOR_3:
            case COLOR_4:
            case COLOR_5:
            case COLOR_6:
            case COLOR_7:
            case COLOR_8:
            case COLOR_9:
            case COLOR_10:
                return true;
        }
        return false;
    }

    /**
     * HIDE also removes the background catcher through setActionMode, and the soft keyboard is
     * closed.
     */
    @Override
    public void hide() {
        super.hide();
        setActionMode(ActionMode.HIDE);
        if (panelListener != null)
            panelListener.onHideFullMode();
        ScreenUtil.hideKeyboard(this);
    }

    /**
     * True only when both ends are positive; e.g. start 0 and end 12 gives false.
     */
    public boolean isSelectableMode() {
        return startPosition > 0 && endPosition > 0;
    }

    /**
     * Mode changes in this class go through here so the background catcher follows the mode.
     */
    private void setActionMode(ActionMode actionMode) {
        this.actionMode = actionMode;
        updateBackgroundClickListener();
    }

    private void updateColorPanel2Size() {
    }

}
