/*
 * Shows search results that can be switched into a selection mode where rows are checked and
 * unchecked by Text id. A selection can change in two ways: through the holder's SelectedListener
 * callback, or through a row click while in selection mode. Both update selectedItems and report
 * the selected count and total to selectedListener. Outside selection mode, clicks are passed to
 * the caller's click listener.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import easy.bible.read.understand.simple.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.soldalio.newbible.adapter.holder.SearchViewHolder;
import org.soldalio.newbible.dao.model.Text;

public class SearchAdapter extends BaseRecyclerViewAdapter<Text, SearchViewHolder> {
    private List<Text> models;
    private SelectedListener selectedListener;
    /**
     * Holds Text ids, so a selection survives reordering but only counts ids present in models
     * when read back through getSelectedItems.
     */
    private Set<Long> selectedItems;
    private boolean selectedMode;
    /**
     * Called by holders with a Text id and its new state; adding an existing id or removing a
     * missing one leaves the count unchanged.
     */
    private SearchViewHolder.SelectedListener listener = (id, selected) -> {
        if (selectedItems == null) {
            selectedItems = new HashSet<>();
        }
        if (selected) {
            selectedItems.add(id);
        } else {
            selectedItems.remove(id);
        }
        if (selectedListener != null) {
            selectedListener.selectedChange(selectedItems.size(), getItemCount());
        }
    };
    private OnItemClickListener onItemClickListener;

    public SearchAdapter(OnItemClickListener onItemClickListener, SelectedListener selectedListener) {
        // The caller's click listener is kept in its own field and wrapped by
        // getOnItemClickListener, so null is passed here.
        super(null);
        this.onItemClickListener = onItemClickListener;
        this.selectedListener = selectedListener;
        setModels(new ArrayList<Text>());
        this.selectedItems = new HashSet<>();
        selectedMode = false;
    }

    public boolean isSelectedMode() {
        return selectedMode;
    }

    public List<Text> getSelectedItems() {
        List<Text> ret = new ArrayList<>();
        if (selectedItems == null) {
            selectedItems = new HashSet<>();
            return ret;
        }
        // Results keep the order of models, not the order in which items were selected.
        for (Text item : models) {
            if (selectedItems.contains(item.getId())) {
                ret.add(item);
            }
        }
        return ret;
    }

    // In selection mode a click toggles the item instead of opening it
    @Override
    protected OnItemClickListener getOnItemClickListener() {
        return position -> {
            if (!selectedMode) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
                return;
            }
            Text model = getModel(position);
            if (model == null) {
                return;
            }
            if (selectedItems.contains(model.getId())) {
                selectedItems.remove(model.getId());
            } else {
                selectedItems.add(model.getId());
            }
            // Rebinds the row so onBindViewHolder shows the new checked state.
            notifyItemChanged(position);
            if( selectedListener!=null){
                selectedListener.selectedChange(selectedItems.size(), getItemCount());
            }
        };
    }
    public int getSelectedCount() {
        if (selectedItems == null) {
            selectedItems = new HashSet<>();
        }
        return selectedItems.size();
    }
    public List<Text> getModels() {
        return models;
    }

    public void setModels(List<Text> models) {
        this.models = models;
    }

    public void setSelectedMode(boolean selectedMode) {
        this.selectedMode = selectedMode;
        // Leaving selection mode drops the whole selection; entering it keeps any existing ids.
        if (!selectedMode) {
            selectedItems = new HashSet<>();
        }
    }

    /**
     * Replaces the set rather than clearing it; no rows are refreshed and the listener is not
     * called.
     */
    public void selectAll(boolean selected) {
        selectedItems = new HashSet<>();
        if (selected) {
            for (Text item : models) {
                selectedItems.add(item.getId());
            }
        }
    }

    @Override
    protected SearchViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new SearchViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Reads the model directly, so the position must be inside models.
        Long id = getModel(position).getId();
        boolean isSelect = selectedItems.contains(id);
        holder.updateSelectedState(selectedMode, isSelect);
    }

    @Override
    public Text getModel(int pos) {
        return models.get(pos);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_search;
    }

    public interface SelectedListener {
        /**
         * Receives the number of selected ids and the total number of result rows.
         */
        void selectedChange(int selected, int count);
    }
}
