/*
 * Gives the content root rows one base type over BaseRecyclerViewAdapter.BaseViewHolder, so a
 * single adapter can hold all of them; it adds no behaviour.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

/**
 * Common type of the rows of ContentRootAdapter: chapters, recent chapters and the divider.
 */
public abstract class ContentRootBaseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    public ContentRootBaseViewHolder(View itemView) {
        super(itemView);
    }
}
