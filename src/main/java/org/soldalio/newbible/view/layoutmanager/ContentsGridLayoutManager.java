/*
 * Gives a grid a span lookup in which one position alone, lastModels, spans the full row, and none
 * does when lastModels is zero or less.
 */
package org.soldalio.newbible.view.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid of the contents list (ContentRootAdapter): when there are recent chapters, the divider row
 * that follows them, at position lastModels, takes the whole width.
 */
public class ContentsGridLayoutManager extends GridLayoutManager {

    public ContentsGridLayoutManager(Context context, int spanCount, int lastModels) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With spanCount 3 and lastModels 4, positions 0 to 3 take one span, 4 takes
                // three, and 5 onward take one again.
                return lastModels > 0 && position == lastModels ? spanCount : 1;
            }
        });
    }
}
