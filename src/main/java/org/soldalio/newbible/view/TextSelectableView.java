/*
 * Shows one Text whose content the user can select and whose spans can be tapped. Rendering and
 * touch handling go through a TextPageViewHolder built on the bound body view. Its callbacks
 * record the selected range, and for a span tap they either forward a note span to the host or
 * open a panel for removing the tapped span. setModel renders a copy of the given Text while
 * keeping the original, and span removal updates both. Hosts read the selection through isSelect
 * and the start and end positions.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.adapter.holder.TextPageViewHolder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.actionpanel.ActionPanelViewScroller;
import org.soldalio.newbible.view.impl.MarkerSpanTextViewListenerImpl;

public class TextSelectableView extends RelativeLayout {

    @BindView(R.id.bodyView)
    View bodyView;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.removeSpanViewPanel)
    View removeSpanViewPanel;
    @BindView(R.id.removeSpanView)
    View removeSpanView;
    @BindView(R.id.removeSpanTextView)
    TextView removeSpanTextView;

    private TextPageViewHolder textPageViewHolder;
    private TextSelectableViewListener textSelectableViewListener;
    private SelectableListener selectableListener;
    private Text model;
    /**
     * Span bounds from the last marker callback. Both stay 0 until a selection is reported, and
     * isSelect reads that as no selection.
     */
    private int startPosition = 0;
    private int endPosition = 0;
    /**
     * The Text passed to setModel. The host receives this one on note clicks, while the view
     * renders the copy held in model.
     */
    private Text baseModel;

    public TextSelectableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding must come before the holder below, which is built on the bound bodyView.
        ButterKnife.bind(this, this);

        divider.setBackgroundResource(
                Settings.getInstance().isDayMode() ? R.color.content_divider : R.color.divider_n);

        textPageViewHolder = new TextPageViewHolder(bodyView, true, new MarkerSpanTextViewListenerImpl() {

            @Override
            public void showMarkerActionPanel(int position, String selectText, int spanStart, int spanEnd) {
                // The new range replaces any earlier one, and the selectable listener is told at
                // once whether it is a non-empty selection.
                startPosition = spanStart;
                endPosition = spanEnd;
                if (selectableListener != null) {
                    selectableListener.onSelect(TextSelectableView.this.isSelect());
                }
            }

            @Override
            public void onTextSpanClick(int position, TextSpan span) {

                // Note spans go to the host; any other span type opens the remove panel with text
                // chosen for that span's type.
                if (span.getActionType() == ActionType.NOTE) {
                    TextSelectableView.this.onNoteClick(span);
                } else {
                    removeSpanViewPanel.setVisibility(VISIBLE);
                    // The click listener is replaced on each tap, so the remove button always acts
                    // on the most recently tapped span.
                    removeSpanView.setOnClickListener(v -> TextSelectableView.this.removeSpan(span));
                    removeSpanTextView.setText(ActionPanelViewScroller.getSpanRemoveText(span.getTextSpanType()));
                }
            }
        });

        removeSpanViewPanel.setVisibility(GONE);
        textPageViewHolder.setClickableBg(false);

        // Tapping the panel itself dismisses it without removing anything.
        removeSpanViewPanel.setOnClickListener(v -> removeSpanViewPanel.setVisibility(GONE));
    }

    public void setTextSelectableViewListener(TextSelectableViewListener textSelectableViewListener) {
        this.textSelectableViewListener = textSelectableViewListener;
    }

    private void onNoteClick(TextSpan textSpan) {
        if (textSelectableViewListener != null) {
            textSelectableViewListener.onNoteClick(baseModel, textSpan);
        }
    }

    private void removeSpan(TextSpan textSpan) {
        // Without a host listener nothing is removed and the panel stays open.
        if (textSelectableViewListener == null) {
            return;
        }

        textSelectableViewListener.onRemoveSpan(textSpan);
        // The span is dropped from both the original and the copy, whether or not they share one
        // list, before the copy is rendered again.
        baseModel.getTextSpanList().remove(textSpan);
        model.getTextSpanList().remove(textSpan);
        textPageViewHolder.updateView(model, false);
        removeSpanViewPanel.setVisibility(GONE);
    }

    public boolean isSelect() {
        // For example, start 4 and end 10 is a selection, while start 5 and end 5, or any end of
        // 0, is not.
        return startPosition != endPosition && endPosition > 0;
    }

    public void setModel(Text text) {
        baseModel = text;
        // setModel must run before any span tap, because removeSpan and onNoteClick use both
        // baseModel and model.
        model = new Text();

        model.setId(text.getId());
        model.setChapter_id(text.getChapter_id());
        model.setChapter_num(text.getChapter_num());
        model.setPosition(text.getPosition());
        model.setText(text.getText());
        model.setRank(text.getRank());
        model.setHead(text.getHead());
        model.setNtext(text.getNtext());
        model.setTextSpanList(text.getTextSpanList());

        textPageViewHolder.updateView(model, false);
    }

    public void setSelectableListener(SelectableListener selectableListener) {
        this.selectableListener = selectableListener;
        // The new listener is told the current state at once, not just on the next selection.
        if (selectableListener != null) {
            selectableListener.onSelect(isSelect());
        }
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public interface SelectableListener {
        void onSelect(boolean select);
    }

    public interface TextSelectableViewListener {
        void onNoteClick(Text text, TextSpan textSpan);

        void onRemoveSpan(TextSpan textSpan);
    }
}
