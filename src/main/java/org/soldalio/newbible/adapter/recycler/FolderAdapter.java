/*
 * Shows a folder list split by one divider row: fixed folders (default folders or those whose
 * folder is flagged fix) come first, then the divider, then the other folders with alternating
 * side margins. Adapter positions map to models by skipping the divider, so getItemViewType,
 * getModel, onBindViewHolder and updateModelCount all rely on getFixCount and on fixed folders
 * sitting at the front of models. The fixed count is recomputed from the whole list on each call.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import easy.bible.read.understand.simple.R;

import java.util.Collections;
import java.util.List;

import org.soldalio.newbible.adapter.holder.FolderBaseViewHolder;
import org.soldalio.newbible.adapter.holder.FolderDividerViewHolder;
import org.soldalio.newbible.adapter.holder.FolderViewHolder;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.model.comparator.FolderViewComparator;

public class FolderAdapter extends BaseRecyclerViewAdapter<FolderViewModel, FolderBaseViewHolder> {

    /**
     * The list is held by reference, so sortList and deleteModel change the caller's list too.
     */
    private List<FolderViewModel> models;
    private FolderBaseViewHolder.OnFolderMoreListener folderMoreListener;
    /**
     * Pixel size of the indent_small dimension, read once when the first view holder is created.
     */
    private int margin;

    public FolderAdapter(List<FolderViewModel> models, OnItemClickListener onItemClickListener, FolderBaseViewHolder.OnFolderMoreListener folderMoreListener) {
        super(onItemClickListener);
        this.models = models;
        this.folderMoreListener = folderMoreListener;
    }

    @Override
    protected FolderBaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // A zero value means the dimension has not been read yet, so the resource lookup runs
        // again while it is still zero.
        if (margin == 0) {
            margin = parent.getContext().getResources().getDimensionPixelOffset(R.dimen.indent_small);
        }
        // The view type is the layout id itself, as returned by getItemViewType, so it both
        // selects the layout to inflate and picks the holder class.
        if (viewType == R.layout.item_content_root_divider) {
            return new FolderDividerViewHolder(v);
        } else {
            return new FolderViewHolder(v, folderMoreListener);
        }
    }

    @Override
    public void onBindViewHolder(FolderBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (!(holder instanceof FolderViewHolder)) {
            return;
        }
        // Margins are cleared before each bind because recycled holders keep the margins set for
        // their previous position.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        int fixCount = getFixCount();
        // Fixed folders get a margin on both sides. The divider at position fixCount never gets here
        // because it is not a FolderViewHolder.
        if (position <= fixCount) {
            params.setMargins(margin, 0, margin, 0);
        } else {
            // Non-fixed folders alternate between the left and right column
            if ((position - fixCount) % 2 == 0) {
                // With fixCount = 2, positions 4, 6, ... get a right margin and 3, 5, ... a left one.
                params.setMargins(0, 0, margin, 0);
            } else {
                params.setMargins(margin, 0, 0, 0);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The divider sits right after the fixed folders; with no fixed folders it is at position
        // 0.
        if (position == getHeaderCount()) {
            return R.layout.item_content_root_divider;
        } else {
            return R.layout.item_folder;
        }
    }

    @Override
    public FolderViewModel getModel(int pos) {
        // Example with 2 fixed folders and 5 models: positions 0 and 1 map to models 0 and 1,
        // position 2 is the divider and returns null, positions 3 to 5 map to models 2 to 4, and
        // position 6 or higher returns null.
        int headerCount = getHeaderCount();
        if (pos == headerCount) {
            return null;
        }
        if (pos < headerCount) {
            return models.get(pos);
        }
        // Positions after the divider are shifted by one
        int position = pos - 1;
        if (position < models.size() && position >= 0) {
            return models.get(pos - 1);
        } else {
            return null;
        }
    }

    public int getHeaderCount() {
        return getFixCount();
    }

    /**
     * Counts default or fixed folders anywhere in the list, not only a leading run, and loops over
     * all models on every call.
     */
    public int getFixCount() {
        int count = 0;
        for (FolderViewModel folderViewModel : models) {
            if (folderViewModel.isDefaultFolder() || folderViewModel.getFolder().getFix()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        // One extra row for the divider, so the list shows a divider even when models is empty.
        return models.size() + 1;
    }

    public void sortList() {
        Collections.sort(models, new FolderViewComparator());
    }

    public void updateModelCount(FolderViewModel updateModel) {
        int headerCount = getHeaderCount();
        int pos = 0;
        while (pos < models.size()) {
            // Folders are matched by local id; only the first match is handled, because of the
            // break below.
            if (updateModel.getFolder().getId().longValue() == models.get(pos).getFolder().getId().longValue()) {
                if (models.get(pos).getCount() != updateModel.getCount()) {
                    models.get(pos).setCount(updateModel.getCount());

                    // Converts the model index back to an adapter position: with 2 fixed folders,
                    // model index 3 is position 4 because the divider takes position 2.
                    notifyItemChanged(pos < headerCount ? pos : pos + 1);
                }
                break;
            }
            pos++;
        }

    }

    public List<FolderViewModel> getModels() {
        return models;
    }

    /**
     * Matches on the server id rather than the local id, removes only the first match and sends no
     * change notification.
     */
    public void deleteModel(long serverFolderId) {
        for (int i = 0; i < models.size(); i++) {
            if (serverFolderId == models.get(i).getFolder().getServer_id()) {
                models.remove(i);
                return;
            }
        }
    }
}
