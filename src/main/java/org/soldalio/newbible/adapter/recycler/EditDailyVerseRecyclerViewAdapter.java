/*
 * Backs the daily verse editor: position 0 is the header, bound to editModel, and position n is
 * book n-1 of models. A tap on a book flips that book's flag in place, then rebinds the cell and
 * the header with a payload. getEditModel gathers the ticked book ids into the same editModel on
 * every call. tailStart and rightTail pick which trailing cells use the right-column layout.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import easy.bible.read.understand.simple.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.soldalio.newbible.adapter.holder.HeaderEditDailyVerseViewHolder;
import org.soldalio.newbible.adapter.holder.ViewEditDailyVerseViewHolder;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.SelectChapter;

/**
 * The daily verse editor: a header (title, reminder, select all) and then the books, left and
 * right column interleaved. Past the paired rows the longer column's books take whole rows
 * (EditDailyVerseGridLayoutManager); those of the right column keep to its half.
 */
public class EditDailyVerseRecyclerViewAdapter extends BaseRecyclerViewAdapter<Object, BaseRecyclerViewAdapter.BaseViewHolder> {

    /**
     * Rebinds a row without replacing its holder, so the title field keeps focus.
     */
    private static final Object PAYLOAD_SELECTION = new Object();

    /**
     * Shared with the caller, whose SelectChapter objects receive the selection flags.
     */
    private final List<SelectChapter> models;
    /**
     * A copy of the verse's fields; the DailyVerse passed in is only read.
     */
    private final DailyVerse editModel;
    /**
     * The first adapter position after the paired rows.
     */
    private final int tailStart;
    /**
     * True when the right column has more books than the left, so the tail cells take the
     * right-column layout.
     */
    private final boolean rightTail;

    /**
     * With allSelected every book starts ticked. The edit model copies the verse's id, title and
     * reminder; getEditModel adds the ticked books.
     */
    public EditDailyVerseRecyclerViewAdapter(List<SelectChapter> models, DailyVerse dailyVerse,
                                             boolean allSelected, int spanCount, int rightColumnSize) {
        super(null);
        this.models = models;
        int leftColumnSize = models.size() - rightColumnSize;
        // Example: 10 books, 2 spans and a right column of 6 give a left column of 4 and tailStart
        // 1 + 2 × 4 = 9. Positions 1 to 8 are then four paired rows, and positions 9 and 10 form
        // the right column's tail.
        tailStart = 1 + spanCount * Math.min(rightColumnSize, leftColumnSize);
        rightTail = rightColumnSize > leftColumnSize;
        editModel = new DailyVerse(dailyVerse.getId());
        editModel.setTitle(dailyVerse.getTitle());
        editModel.setNotify(dailyVerse.isNotify());
        editModel.setNotify_time(dailyVerse.getNotifyTime());
        if (allSelected) {
            for (SelectChapter model : models) {
                model.setSelected(true);
            }
        }
    }

    @Override
    protected OnItemClickListener getOnItemClickListener() {
        return this::onItemClick;
    }

    private void onItemClick(int position) {
        // Position 0 is the header, which has no book.
        if (position < 1) return;
        SelectChapter model = models.get(position - 1);
        model.setSelected(!model.isSelected());
        notifyItemChanged(position, PAYLOAD_SELECTION);
        // The header is rebound too, so its select-all state follows the new count.
        notifyItemChanged(0, PAYLOAD_SELECTION);
    }

    public void selectAll(boolean selected) {
        for (SelectChapter model : models) {
            model.setSelected(selected);
        }
        // The range covers the header at 0 and every book.
        notifyItemRangeChanged(0, getItemCount(), PAYLOAD_SELECTION);
    }

    public boolean isAllSelected() {
        // With no books both counts are 0, so this returns true.
        return getSelectedCount() == models.size();
    }

    public int getSelectedCount() {
        int count = 0;
        for (SelectChapter model : models) {
            if (model.isSelected()) count++;
        }
        return count;
    }

    public int getChapterCount() {
        return models.size();
    }

    public DailyVerse getEditModel() {
        // A set, so duplicate ids count once. It is built fresh on each call, so a book that was
        // unticked drops out.
        Set<Long> chapters = new HashSet<>();
        for (SelectChapter model : models) {
            if (model.isSelected()) chapters.add(model.getId());
        }
        editModel.setChapters(chapters);
        // The same instance is returned on every call, so earlier callers see later selections.
        return editModel;
    }

    @Override
    protected BaseViewHolder doCreateViewHolder(ViewGroup viewGroup, int modelType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(modelType, viewGroup, false);
        if (modelType == R.layout.item_edit_daily_verse_header) {
            return new HeaderEditDailyVerseViewHolder(view, this);
        }
        return new ViewEditDailyVerseViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return R.layout.item_edit_daily_verse_header;
        }
        return rightTail && position >= tailStart ? R.layout.item_edit_daily_verse_right : R.layout.item_edit_daily_verse;
    }

    @Override
    public Object getModel(int position) {
        return position == 0 ? editModel : models.get(position - 1);
    }

    @Override
    public int getItemCount() {
        return models.size() + 1;
    }
}
