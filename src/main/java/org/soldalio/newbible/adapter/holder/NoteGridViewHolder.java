package org.soldalio.newbible.adapter.holder;

import android.view.View;

import butterknife.BindView;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.util.ColorUtil;

/**
 * A common note as a grid card, with a divider between title and text.
 */
public class NoteGridViewHolder extends CommonNoteViewHolder {

    @BindView(R.id.divider)
    View divider;

    public NoteGridViewHolder(View itemView, LongClickListener longClickListener) {
        super(itemView, longClickListener);
        ColorUtil.prepareDivider(divider);
    }
}
