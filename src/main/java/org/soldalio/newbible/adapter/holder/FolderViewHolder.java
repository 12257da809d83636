/*
 * Shows one folder row with its title and item count. The row's overflow button reports the
 * clicked adapter position to OnFolderMoreListener. The default folder hides that button and uses
 * a fixed string resource as its title.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.model.FolderViewModel;

public class FolderViewHolder extends FolderBaseViewHolder {
    @BindView(R.id.moreView) View moreView;
    @BindView(R.id.backgroundView) View backgroundView;
    @BindView(R.id.titleTextView) TextView titleTextView;
    @BindView(R.id.countTextView) TextView countTextView;
    private OnFolderMoreListener folderMoreListener;

    public FolderViewHolder(View itemView, OnFolderMoreListener folderMoreListener) {
        super(itemView);
        this.folderMoreListener = folderMoreListener;
        initActions();
    }

    /**
     * With a null listener no click handler is set. The position is read at click time, so it
     * follows later list changes.
     */
    private void initActions() {
        if (folderMoreListener!=null){
            moreView.setOnClickListener(v -> folderMoreListener.onFolderMore(v,getAdapterPosition()));
        }
    }

    @Override
    public void updateView(Object item) {
        FolderViewModel folderViewModel = (FolderViewModel) item;
        if (folderViewModel == null) return;
        // Integer.toString is needed because setText(int) would treat the count as a string
        // resource id.
        countTextView.setText(Integer.toString(folderViewModel.getCount()));
        if (folderViewModel.isDefaultFolder()){
            moreView.setVisibility(View.GONE);
            titleTextView.setText(R.string.default_folder_title);
        }else {
            moreView.setVisibility(View.VISIBLE);
            titleTextView.setText(folderViewModel.getFolder().getTitle());
        }
    }

    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }
}
