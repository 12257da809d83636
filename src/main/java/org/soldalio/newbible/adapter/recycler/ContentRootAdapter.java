/*
 * Lists chapters, optionally preceded by the chapters in lastModels and a divider row. allModels
 * is narrowed by a ContentTypeFilter into models. Position math in getItemViewType, getModel and
 * getItemCount lays out the rows as that block, then the divider, then the filtered chapters.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.annimon.stream.Stream;

import easy.bible.read.understand.simple.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.ContentRootBaseViewHolder;
import org.soldalio.newbible.adapter.holder.ContentRootDividerViewHolder;
import org.soldalio.newbible.adapter.holder.ContentRootLastViewHolder;
import org.soldalio.newbible.adapter.holder.ContentRootViewHolder;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.model.ContentTypeFilter;

public class ContentRootAdapter extends BaseRecyclerViewAdapter {

    private List<Chapter> allModels;
    private List<Chapter> models;
    private List<Chapter> lastModels;
    private ContentTypeFilter filterType = ContentTypeFilter.ALL;

    public ContentRootAdapter(List<Chapter> allModels, List<Chapter> lastModels, OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
        this.allModels = allModels;
        this.models = new ArrayList<>();
        this.lastModels = lastModels;
        updateByFilterChange();
    }

    private void updateByFilterChange() {
        // A null filter falls back to ALL, so setFilterType(null) shows every chapter.
        if (filterType == null) {
            filterType = ContentTypeFilter.ALL;
        }

        // Rebuilds models as a new list each time; the adapter is not notified here, so after
        // setFilterType the caller must refresh the RecyclerView.
        models = Stream.of(allModels).filter(chapter -> isFilter(chapter)).toList();
    }

    private boolean isFilter(Chapter chapter) {
        if (filterType == ContentTypeFilter.ALL) {
            return true;
        }
        // AP maps to mode 3, NT to mode 2 and any other filter except ALL to mode 1; chapters with
        // a different mode are left out.
        int mode = getModeByType(filterType);
        return chapter.getMode().intValue() == mode;
    }

    private int getModeByType(ContentTypeFilter filterType) {
        switch (filterType) {
            case AP:
                return 3;
            case NT:
                return 2;
        }
        return 1;
    }

    public void setFilterType(ContentTypeFilter filterType) {
        this.filterType = filterType;
        updateByFilterChange();
    }

    @Override
    protected ContentRootBaseViewHolder doCreateViewHolder(ViewGroup viewGroup, @LayoutRes int modelType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(modelType, viewGroup, false);
        switch (modelType) {
            case R.layout.item_content_root: {
                return new ContentRootViewHolder(view);
            }
            case R.layout.item_content_root_last: {
                return new ContentRootLastViewHolder(view);
            }
            case R.layout.item_content_root_divider: {
                return new ContentRootDividerViewHolder(view);
            }
        }

        // Any other layout id falls back to the plain chapter holder.
        return new ContentRootViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // With no entries in lastModels there is no divider, and every row is a plain chapter.
        if (lastModels == null || lastModels.isEmpty()) {
            return R.layout.item_content_root;
        }

        // The position equal to the block size is the divider: with 3 entries, positions 0 to 2
        // are the block and position 3 is the divider.
        if (position == lastModels.size()) {
            return R.layout.item_content_root_divider;
        } else if (position < lastModels.size()) {
            return R.layout.item_content_root_last;
        }
        return R.layout.item_content_root;
    }

    @Override
    public Chapter getModel(int position) {
        if (lastModels == null || lastModels.isEmpty()) {
            return models.get(position);
        }

        if (position == lastModels.size()) {
            // The divider row has no model, so its holder is bound with null.
            return null;
        } else if (position < lastModels.size()) {
            return lastModels.get(position);
        }
        // Skips the block and the divider: with 3 entries, position 5 reads models index 1.
        return models.get(position - lastModels.size() - 1);
    }

    @Override
    public int getItemCount() {
        if (lastModels == null || lastModels.isEmpty()) {
            return models.size();
        }
        // Block, one divider, then the filtered chapters: 3 entries and 10 chapters give 14 rows.
        return lastModels.size() + models.size() + 1;
    }

    public int getLastModelsCount() {
        if (lastModels == null) {
            // Replaces a null list with an empty one, which the other methods treat the same as
            // null.
            lastModels = new ArrayList<>();
        }
        return lastModels.size();
    }
}
