/*
 * Gives a grid a span lookup with a full-width first item, a block of one-span cells after it, and
 * full-width items past that block.
 */
package org.soldalio.newbible.view.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid of the daily verse editor (EditDailyVerseRecyclerViewAdapter): the header at position 0 and
 * the books past the first pairedRows rows, which hold one book of each column, take the whole
 * width.
 */
public class EditDailyVerseGridLayoutManager extends GridLayoutManager {

    public EditDailyVerseGridLayoutManager(Context context, int spanCount, int pairedRows) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header shifts the block by one: spanCount 2 and pairedRows 3 give one-span
                // cells at positions 1 to 6 and full rows from 7.
                return position == 0 || position > pairedRows * spanCount ? spanCount : 1;
            }
        });
    }
}
