/*
 * Gives a grid a span lookup where positions 0 through headerCount fill a row each and every later
 * position takes one span.
 */
package org.soldalio.newbible.view.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Folder grid: the first headerCount rows (pinned folders) and the divider after them take a whole
 * row each; the folders after the divider fill one column each.
 */
public class FolderGridLayoutManager extends GridLayoutManager {

    public FolderGridLayoutManager(Context context, int spanCount, int headerCount) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The <= takes in the divider at index headerCount: with headerCount 2, positions
                // 0, 1 and 2 are full rows and 3 onward are cells.
                return position <= headerCount ? spanCount : 1;
            }
        });
    }
}
