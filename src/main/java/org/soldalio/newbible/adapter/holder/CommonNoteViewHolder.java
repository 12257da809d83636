/*
 * Binds a Note to a row showing its title and text, hides the title when it is empty, and reports
 * long presses by adapter position. Subclasses add grid or list details. Text colours come from
 * settings once, at construction.
 */
package org.soldalio.newbible.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Note;

/**
 * A common note row: its title (hidden when empty) and its text; a long press reports the row.
 */
public class CommonNoteViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    /**
     * The holder passes this to its base class through getBackgroundView.
     */
    @BindView(R.id.commonBgView)
    View commonBgView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.textTextView)
    TextView textTextView;

    public CommonNoteViewHolder(View itemView, LongClickListener longClickListener) {
        super(itemView);
        itemView.setOnLongClickListener(v -> {
            // NO_POSITION occurs while a row is being removed or is not yet laid out, and such
            // presses are ignored.
            if (longClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                longClickListener.onLongItemClick(getAdapterPosition());
            }
            // Returning true even when nothing is reported consumes the long press, so it does not
            // also act as a click.
            return true;
        });
        prepareSettingsTextViewsColor(titleTextView, textTextView);
    }

    @Override
    public void updateView(Object model) {
        Note note = (Note) model;
        // A null model leaves the row showing whatever was last bound.
        if (note == null) return;
        titleTextView.setText(note.getTitle());
        titleTextView.setVisibility(TextUtils.isEmpty(note.getTitle()) ? View.GONE : View.VISIBLE);
        textTextView.setText(note.getText());
    }

    @Override
    protected View getBackgroundView() {
        return commonBgView;
    }
}
