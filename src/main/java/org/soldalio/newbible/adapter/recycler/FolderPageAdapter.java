/*
 * Shows a flat list of text models, all in the item_folder_favorites layout, passing the
 * long-click listener and the showFolder flag to each holder. setModels must be called before the
 * list is shown, since getModel and getItemCount read the list directly.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import easy.bible.read.understand.simple.R;

import java.util.List;

import org.soldalio.newbible.adapter.holder.FolderFavoritesViewHolder;
import org.soldalio.newbible.adapter.holder.LongClickListener;
import org.soldalio.newbible.model.TextViewModel;

public class FolderPageAdapter extends BaseRecyclerViewAdapter<TextViewModel, FolderFavoritesViewHolder> {
    private List<TextViewModel> models;
    private LongClickListener onLongClickListener;
    /**
     * Passed unchanged to every holder; it is fixed for the adapter's lifetime.
     */
    private boolean showFolder;


    public FolderPageAdapter(boolean showFolder, OnItemClickListener listener, LongClickListener onLongClickListener) {
        super(listener);
        this.showFolder = showFolder;
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    protected FolderFavoritesViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new FolderFavoritesViewHolder(v, onLongClickListener, showFolder);
    }


    @Override
    public TextViewModel getModel(int pos) {
        return models.get(pos);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }


    /**
     * The previous list object is emptied before it is replaced, so any other code still holding
     * that list sees it empty. No change notification is sent here.
     */
    public void setModels(List<TextViewModel> models) {
        if (this.models != null) {
            this.models.clear();
        }
        this.models = models;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_folder_favorites;
    }
}
