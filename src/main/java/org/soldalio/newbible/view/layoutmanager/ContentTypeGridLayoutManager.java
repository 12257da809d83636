/*
 * Gives a grid a span lookup that switches from one-span items to full-row items after a fixed
 * number of positions.
 */
package org.soldalio.newbible.view.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Book grid: the first pairCount rows hold one item in each column; every item after them takes a
 * whole row (FavoritesBookAdapter's margins then keep it in its own column).
 */
public class ContentTypeGridLayoutManager extends GridLayoutManager {

    public ContentTypeGridLayoutManager(Context context, int spanCount, int pairCount) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With spanCount 2 and pairCount 3, positions 0 to 5 fill three rows of two and
                // every position from 6 fills a row; pairCount 0 makes all items full width.
                return position < spanCount * pairCount ? 1 : spanCount;
            }
        });
    }
}
