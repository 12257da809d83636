/*
 * Lists backup files in a RecyclerView with one row layout for every item, and passes share and
 * delete taps by position to a BackupActionListener handed to each holder.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import easy.bible.read.understand.simple.R;

import java.io.File;
import java.util.List;

import org.soldalio.newbible.adapter.holder.BackupViewHolder;

public class BackupAdapter extends BaseRecyclerViewAdapter {

    /**
     * Raw list; getModel casts each element to File, so it must hold only files.
     */
    private List models;
    private BackupActionListener backupActionListener;

    public BackupAdapter(List models, OnItemClickListener onItemClickListener, BackupActionListener backupActionListener) {
        super(onItemClickListener);
        this.models = models;
        this.backupActionListener = backupActionListener;
    }

    public void setData(List models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    protected BackupViewHolder doCreateViewHolder(ViewGroup viewGroup, @LayoutRes int modelType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(modelType, viewGroup, false);
        return new BackupViewHolder(view, backupActionListener);
    }

    @Override
    public File getModel(int position) {
        return (File) models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, which doCreateViewHolder inflates directly.
        return R.layout.item_backup;
    }

    public void deleteModel(int position) {
        // Only removes from the list; nothing is notified here, so the caller must tell the
        // RecyclerView about the removal.
        models.remove(position);
    }

    public interface BackupActionListener {

        void onShare(int position);

        void onDelete(int position);
    }
}
