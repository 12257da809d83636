/*
 * Fixes a two-column grid whose span lookup widens only position 0 to both columns.
 */
package org.soldalio.newbible.view.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Statistics page grid (StatisticsPageAdapter): the header at position 0 takes the whole row, the
 * books after it sit two to a row.
 */
public class StatisticsPageLayoutManager extends GridLayoutManager {

    /**
     * Serves both as the grid's span count and as the header's span size, so changing it keeps the
     * header full width.
     */
    private static final int SPAN_COUNT = 2;

    public StatisticsPageLayoutManager(Context context) {
        super(context, SPAN_COUNT);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? SPAN_COUNT : 1;
            }
        });
    }
}
