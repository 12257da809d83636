package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.util.DateUtil;

/**
 * A common note as a list row, with the date it was written.
 */
public class NoteListViewHolder extends CommonNoteViewHolder {

    @BindView(R.id.dateTextView)
    TextView dateTextView;

    public NoteListViewHolder(View itemView, LongClickListener longClickListener) {
        super(itemView, longClickListener);
        prepareSettingsTextViewsColor(dateTextView);
    }

    @Override
    public void updateView(Object model) {
        super.updateView(model);
        Note note = (Note) model;
        if (note == null) return;
        dateTextView.setText(note.getDate_create() == null ? ""
                : DateUtil.getInstance().getActionTypeTime(note.getDate_create(), mContext));
    }
}
