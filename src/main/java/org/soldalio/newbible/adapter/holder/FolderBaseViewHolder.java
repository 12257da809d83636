/*
 * Gives folder rows and the divider one base type and declares the callback for a row's more
 * button.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

/**
 * Common type of the folder list rows (folders and the divider), so FolderAdapter can hold both.
 */
public abstract class FolderBaseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    public FolderBaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The "more" button of a folder row was tapped.
     */
    public interface OnFolderMoreListener {
        /**
         * Receives the tapped view along with the row's adapter position at the time of the tap.
         */
        void onFolderMore(View view, int adapterPosition);
    }
}
