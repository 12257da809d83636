/*
 * Lists integers, each shown in an item_content_sub_chapter row, with the whole list swapped in
 * through setItemsList.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import easy.bible.read.understand.simple.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.ContentSubViewHolder;

public class ContentSubAdapter extends BaseRecyclerViewAdapter {

    private List<Integer> itemsList;

    public ContentSubAdapter(OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
        itemsList = new ArrayList<>();
    }

    @Override
    protected ContentSubViewHolder doCreateViewHolder(ViewGroup viewGroup, @LayoutRes int modelType) {
        // Every view type inflates the same layout, so modelType is ignored.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_content_sub_chapter, viewGroup, false);
        return new ContentSubViewHolder(view);
    }

    @Override
    public Integer getModel(int position) {
        // A null list or a position past its end gives 0 instead of throwing.
        if (itemsList == null || position >= itemsList.size()) {
            return 0;
        }
        return itemsList.get(position);
    }

    @Override
    public int getItemCount() {
        return itemsList == null ? 0 : itemsList.size();
    }

    public void setItemsList(List<Integer> itemsList) {
        // Null is accepted and counted as empty; nothing is notified, so the caller must refresh
        // the RecyclerView after swapping the list.
        this.itemsList = itemsList;
    }
}
