/*
 * Shows a verse position in a grid cell, bound the same way as the chapter cell but with its own
 * background view.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

/**
 * A cell of a chapter's verse grid (ContentTextChapterAdapter); the model is the verse position.
 */
public class ContentTextViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    @BindView(R.id.subChapterTextView)
    TextView subChapterTextView;
    @BindView(R.id.backgroundView)
    View backgroundView;

    public ContentTextViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void updateView(Object model) {
        // A null model would show as the text null, because String.valueOf turns it into that
        // string.
        subChapterTextView.setText(String.valueOf(model));
        // Running this on every bind rather than once lets colour changes in settings reach
        // recycled cells.
        prepareSettingsTextColor(subChapterTextView);
    }

    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }
}
