/*
 * One book cell of the daily verse editor: its title and a checkbox that mirrors the book's
 * selected flag. The holder never changes the flag itself.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.model.SelectChapter;

/**
 * A book of the daily verse editor grid, ticked when the verse may be drawn from it. A tap on the
 * cell toggles it through the adapter's click listener.
 */
public class ViewEditDailyVerseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.selectedCheckBox)
    AppCompatCheckBox selectedCheckBox;
    @BindView(R.id.titleTextView)
    TextView titleTextView;

    public ViewEditDailyVerseViewHolder(View itemView) {
        super(itemView);
        // Coloured once here rather than on each bind, since the colour does not depend on the
        // book.
        prepareSettingsTextViewsColor(titleTextView);
    }

    @Override
    public void updateView(Object model) {
        // Only book positions reach this holder; the adapter gives the header position a
        // DailyVerse, which would fail this cast.
        SelectChapter chapter = (SelectChapter) model;
        titleTextView.setText(chapter.getTitle());
        selectedCheckBox.setChecked(chapter.isSelected());
    }

    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }
}
