/*
 * Gives the row holders of a chapter page a shared base type over
 * BaseRecyclerViewAdapter.BaseViewHolder, adding nothing of its own.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

/**
 * Base of the row holders of a chapter page (PageAdapter).
 */
public abstract class BasePageViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    public BasePageViewHolder(View itemView) {
        super(itemView);
    }
}
