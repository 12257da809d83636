/*
 * Binds one verse row of a reading page: updateView either turns the row into a bold or italic
 * heading, or fills in the verse text, bookmark icon, note line and folder list and then applies
 * underlines, highlight and the selection background. The view fields are assigned by
 * TextPageViewHolder_ViewBinding, and init uses textTextView at once, so the views must be bound
 * before the constructor body runs. Taps on the verse text and on both clickable containers go
 * through onItemClick, which notifies the outer marker listener and then flips isSelected through
 * updateSelectionState. Every other MarkerSpanTextView event is passed unchanged to the listener
 * given to the constructor. The clickableBg flag controls both the container click listeners and
 * whether a selection is stored and shown.
 */
package org.soldalio.newbible.adapter.holder;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.annimon.stream.Stream;

import easy.bible.read.understand.simple.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dialog.NoteDialog;
import org.soldalio.newbible.event.UpdateNoteTextEvent;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.model.comparator.StringComparator;
import org.soldalio.newbible.service.db.cache.FolderCache;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.view.MarkerSpanTextView;
import org.soldalio.newbible.view.impl.ActionPanelListenerImpl;

public class TextPageViewHolder extends BasePageViewHolder {

    @BindView(R.id.textTextView)
    MarkerSpanTextView textTextView;
    @BindView(R.id.headerTextView)
    TextView headerTextView;
    @BindView(R.id.bookmarkView)
    ImageView bookmarkView;
    @BindView(R.id.noteView)
    View noteView;
    @BindView(R.id.noteImageView)
    ImageView noteImageView;
    @BindView(R.id.noteTextView)
    TextView noteTextView;
    @BindView(R.id.foldersView)
    View foldersView;
    @BindView(R.id.folderImageView)
    ImageView folderImageView;
    @BindView(R.id.foldersTextView)
    TextView foldersTextView;
    @BindView(R.id.spaceView)
    View spaceView;
    @BindView(R.id.contentRelativeLayout)
    View contentRelativeLayout;
    @BindView(R.id.clickableContainer)
    View clickableContainer;
    @BindView(R.id.clickableBgContainer)
    View clickableBgContainer;
    /**
     * Read by onItemClick to decide the toggle. updateView always sets it, but
     * updateSelectionState changes it only while clickableBg is true.
     */
    private boolean isSelected;

    private Settings settings = Settings.getInstance();
    /**
     * When false, the containers get no click listeners, and updateSelectionState keeps the
     * background transparent without storing the new flag.
     */
    private boolean clickableBg = true;
    private MarkerSpanTextView.MarkerSpanTextViewListener markerListener;
    /**
     * Applied to the verse view on each updateView. It is false when the two-argument constructor
     * is used.
     */
    private boolean textIsSelectable;
    /**
     * Prefix length of the last verse bound. updateSelectionState passes it to the text view
     * again, so the first-line offset is kept when the selection changes. It stays 0 until a
     * non-heading verse is bound.
     */
    private int positionStringLen;

    /**
     * Same as the three-argument constructor, with text selection turned off.
     */
    public TextPageViewHolder(View itemView, MarkerSpanTextView.MarkerSpanTextViewListener markerListener) {
        super(itemView);
        init(false, markerListener);
    }

    public TextPageViewHolder(View itemView, boolean textIsSelectable, MarkerSpanTextView.MarkerSpanTextViewListener markerListener) {
        super(itemView);
        init(textIsSelectable, markerListener);
    }

    /**
     * Wraps the given listener so that every event except an item click passes straight through,
     * then installs the container listeners using the initial clickableBg value of true.
     */
    private void init(boolean textIsSelectable, MarkerSpanTextView.MarkerSpanTextViewListener markerListener) {
        this.markerListener = markerListener;
        this.textIsSelectable = textIsSelectable;
        textTextView.setMarkerListener(new MarkerSpanTextView.MarkerSpanTextViewListener() {
            @Override
            public boolean isShowSelectedAction(int position) {
                return markerListener.isShowSelectedAction(position);
            }

            @Override
            public void showMarkerActionPanel(int position, String textString, int start, int end) {
                markerListener.showMarkerActionPanel(position, textString, start, end);
            }

            @Override
            public void onLinkClick(int position, Link link) {
                markerListener.onLinkClick(position, link);
            }

            @Override
            public void hideMarkerActionPanel(int position) {
                markerListener.hideMarkerActionPanel(position);
            }

            @Override
            public void onTextSpanClick(int position, TextSpan textSpan) {
                markerListener.onTextSpanClick(position, textSpan);
            }

            // A tap on plain verse text counts as a row tap. The listeners are installed again
            // afterwards because clickableBg may have changed since the last install.
            @Override
            public void onItemTextClick(int position) {
                onItemClick(position);
                updateClickableContainerListener();
            }
        });
        updateClickableContainerListener();
    }

    /**
     * Both containers toggle selection with the holder's current adapter position, read at tap
     * time, not a position captured when the row was bound.
     */
    private void updateClickableContainerListener() {
        if (!clickableBg) {
            clickableContainer.setOnClickListener(null);
            clickableBgContainer.setOnClickListener(null);
        } else {
            clickableContainer.setOnClickListener(view -> onItemClick(getAdapterPosition()));
            clickableBgContainer.setOnClickListener(view -> onItemClick(getAdapterPosition()));
        }
    }

    /**
     * Only stores the flag. It takes effect at the next updateSelectionState or listener install,
     * so it is usually set before updateView.
     */
    public void setClickableBg(boolean clickableBg) {
        this.clickableBg = clickableBg;
    }

    /**
     * The listener is called before the flip, so during its call isSelected still reports the old
     * state.
     */
    private void onItemClick(int position) {
        markerListener.onItemTextClick(position);
        updateSelectionState(!isSelected);
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Resets the left panel and note line, stores the selection flag, then picks a layout: a
     * nonzero head gives a heading row, otherwise the full verse is built. A null text returns
     * right after the reset, leaving the other views as the previous bind left them.
     */
    public void updateView(Text text, boolean isSelected) {
        spaceMode();
        this.isSelected = isSelected;
        if (text == null) {
            return;
        }
        // A null or 0 head means an ordinary verse. In prepareHeadState, 1 gives a bold heading
        // and any other value an italic one.
        if (text.getHead() != null && text.getHead() != 0) {
            prepareHeadState(text);
        } else {
            contentRelativeLayout.setVisibility(View.VISIBLE);
            headerTextView.setVisibility(View.GONE);
            // spaceMode has already hidden the bookmark, so only bookmarked verses need
            // leftPanelMode.
            if (text.isBookmark()) {
                leftPanelMode();
            }
            prepareNoteView(text);
            prepareFoldersView(text);
            SettingsTextStyleUtil.prepareSettingsText(textTextView);


            // The string is the HTML-formatted verse number, a space and the verse body. Offsets
            // below treat its first getPositionStringLen() characters as the number prefix.
            SpannableString textString = SpannedUtil.fromHtml(SpannedUtil.prepareTextPositionText(text.getPosition(), itemView.getContext(), R.color.colorPrimary)
                    + " " + text.getText());

            // Applied before setText, so the background and first-line offset match the new row
            // when it is drawn.
            updateSelectionState(this.isSelected);
            textTextView.updatePosition(getAdapterPosition());
            textTextView.setTextIsSelectable(textIsSelectable);
            textTextView.setSpanModels(text.getTextSpanList());

            // A whole-verse underline starts after the prefix, so the number stays plain. For
            // example, a prefix length of 3 on a 40-character string underlines characters 3 to
            // 39.
            if (text.isUnderline()) {
                textString.setSpan(new UnderlineSpan(), text.getPositionStringLen(), textString.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            }

            // Pixel width of the prefix, measured with the view's paint after prepareSettingsText
            // has applied the text style. It is handed to setHighlight together with the highlight
            // value.
            float positionStartPadding = textTextView.getPaint()
                    .measureText(textString, 0, text.getPositionStringLen());
            textTextView.setHighlight(text.getHighlight(), positionStartPadding);
            positionStringLen = text.getPositionStringLen();
            textTextView.setFirstLineOffsetLength(positionStringLen);

            // Span underlines are added before setText, so they are part of the text the view
            // receives.
            try {
                updateUnderlineSpanList(textString, text.getTextSpanList(), text.getPositionStringLen());
            }catch (Exception ex){
            }
            textTextView.setText(textString);
        }
    }

    /**
     * Span offsets count from the start of the verse body, so the prefix length is added to each
     * UNDERLINE span. For example, a span from 5 to 12 with a prefix of 3 becomes 8 to 15. Spans
     * of any other action type are skipped.
     */
    private void updateUnderlineSpanList(SpannableString textString, List<TextSpan> textSpans, int positionStringLen) {
        List<TextSpan> textSpanList = Stream.of(textSpans)
                .filter(span -> span.getActionType() == ActionType.UNDERLINE).toList();
        for (TextSpan textSpan : textSpanList) {
            int start = textSpan.getStart_position() + positionStringLen;
            int end = textSpan.getEnd_position() + positionStringLen;
            // Clamping keeps start from going below 0 and end from going past the text length.
            if (start<0) {
                start = 0;
            }
            if (end > textString.length()) {
                end = textString.length();
            }
            try {
                textString.setSpan(new UnderlineSpan(), start, end, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            }catch (Exception e){
            }
        }
    }

    /**
     * When clickableBg is false, the flag is not stored, the container keeps its current
     * visibility and the background is set to transparent. Otherwise the flag is stored, the
     * clickable container is shown only while the row is selected, the listeners are installed
     * again, and the background uses the day or night secondary colour.
     */
    public void updateSelectionState(boolean isSelected) {
        int clearColor = ContextCompat.getColor(itemView.getContext(), android.R.color.transparent);
        int selectedColor = clearColor;
        if (clickableBg) {
            this.isSelected = isSelected;
            clickableContainer.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            updateClickableContainerListener();
            int color = settings.isDayMode() ? R.color.text_secondary2 : R.color.text_secondary2_n;
            selectedColor = ContextCompat.getColor(itemView.getContext(), isSelected ? color : android.R.color.transparent);
        }
        textTextView.setFirstLineOffsetLength(positionStringLen);
        textTextView.setBackgroundColor(selectedColor);
        textTextView.invalidate();
        textTextView.onSelectedChange();
    }

    /**
     * A heading row hides the whole verse layout and shows only headerTextView. Its colour is
     * chosen for day or night mode, and the shared text settings are applied before the text is
     * set.
     */
    private void prepareHeadState(Text text) {
        contentRelativeLayout.setVisibility(View.GONE);
        headerTextView.setVisibility(View.VISIBLE);
        headerTextView.setTextColor(ContextCompat.getColor(itemView.getContext(),
                settings.isDayMode() ? R.color.page_text_header : R.color.page_text_header_n));
        SettingsTextStyleUtil.prepareSettingsText(headerTextView);
        if (text.getHead() == 1) {
            headerTextView.setText(SpannedUtil.fromHtml("<b>" + text.getText() + "</b>"));
        } else {
            headerTextView.setText(SpannedUtil.fromHtml("<i>" + text.getText() + "</i>"));
        }
    }

    /**
     * Without a note the line stays hidden, because spaceMode hid it. Tapping the note text opens
     * NoteDialog for this verse. Saving writes the note text, folder and current time into the
     * Text; clearing removes the NOTE action type. Both then post UpdateNoteTextEvent so other
     * parts of the app can react.
     */
    private void prepareNoteView(Text text) {
        noteView.setOnClickListener(null);
        if (!text.isNote()) {
            return;
        }
        noteView.setVisibility(View.VISIBLE);
        noteImageView.setImageResource(R.drawable.ic_note_add_white);
        noteTextView.setText(SpannedUtil.fromHtml("<i>" + text.getNote() + "</i>"));
        noteTextView.setOnClickListener(v ->
                NoteDialog.show(itemView.getContext(), -1,
                        text, new ActionPanelListenerImpl() {
                            @Override
                            public void onActionAddNote(int ignoreThis, String noteText, long folderId, int ignore1, int ignore2) {
                                text.setNote(noteText);
                                text.setNote_folder_id(folderId);
                                text.setNote_date(System.currentTimeMillis());
                                EventBus.getDefault().post(new UpdateNoteTextEvent(text));
                            }

                            @Override
                            public void onActionClearType(ActionType actionType) {
                                // Only NOTE is cleared, whatever action type the dialog passes in.
                                text.clearActionType(ActionType.NOTE);
                                EventBus.getDefault().post(new UpdateNoteTextEvent(text));
                            }
                        },
                        -1, -1));
    }

    /**
     * Collects into a set the folder names for the verse's bookmark, note, underline and
     * highlight, plus those of every text span, so a folder that is used twice appears once. The
     * folder row is hidden only when none of these are set and there are no spans. Names are
     * sorted with StringComparator and joined in italics with " | ". For example, folders B and A
     * become <i>A</i> | <i>B</i>.
     */
    private void prepareFoldersView(Text text) {
        Set<String> folders = new HashSet<>();
        if (text.isBookmark()) {
            folders.add(FolderCache.getInstance().getNameById(text.getBookmark_folder_id()));
        }
        if (text.isNote()) {
            folders.add(FolderCache.getInstance().getNameById(text.getNote_folder_id()));
        }
        if (text.isUnderline()) {
            folders.add(FolderCache.getInstance().getNameById(text.getUnderline_folder_id()));
        }
        if (text.isHighlight()) {
            folders.add(FolderCache.getInstance().getNameById(text.getHighlight_folder_id()));
        }
        if (folders.isEmpty()
                && (text.getTextSpanList() == null || text.getTextSpanList().isEmpty())) {
            foldersView.setVisibility(View.GONE);
            return;
        }
        if (text.getTextSpanList() != null) {
            for (TextSpan textSpan : text.getTextSpanList()) {
                folders.add(FolderCache.getInstance().getNameById(textSpan.getFolder_id()));
            }
        }

        List<String> folderNames = new ArrayList<>();
        folderNames.addAll(folders);
        Collections.sort(folderNames, new StringComparator());

        StringBuilder sb = new StringBuilder();
        for (String folderName : folderNames) {
            // A separator goes before every name except the first.
            if (!sb.toString().isEmpty()) {
                sb.append(" | ");
            }
            sb.append("<i>");
            sb.append(folderName);
            sb.append("</i>");
        }

        foldersView.setVisibility(View.VISIBLE);
        folderImageView.setImageResource(R.drawable.ic_folder_large);
        foldersTextView.setText(SpannedUtil.fromHtml(sb.toString()));
    }

    /**
     * Does nothing unless the verse view has focus. Otherwise it ends the view's action mode and
     * drops focus.
     */
    public void hideTextSelection() {
        if (!textTextView.isFocused()) {
            return;
        }
        textTextView.destroyActionMode();
        textTextView.clearFocus();
    }

    @Override
    public void updateView(Object o) {

    }

    /**
     * Swaps the spacer for the bookmark icon. spaceMode undoes this at the start of each
     * updateView.
     */
    private void leftPanelMode() {
        try {
            spaceView.setVisibility(View.GONE);
            bookmarkView.setVisibility(View.VISIBLE);
            bookmarkView.setImageResource(R.drawable.ic_bookmark_white);
        } catch (Exception ignore) {
        }
    }

    /**
     * Default state for a reused row: spacer shown, bookmark and note line hidden, so nothing from
     * the previous verse is left there.
     */
    private void spaceMode() {
        spaceView.setVisibility(View.VISIBLE);
        bookmarkView.setVisibility(View.GONE);
        noteView.setVisibility(View.GONE);
    }
}
