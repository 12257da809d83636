/*
 * Shows notes as a list or a grid, as the settings choose, and narrows them by a text search
 * through a Filter. The filter keeps its own copy of the notes and matches the query against each
 * title and text ignoring case. Its results then replace the contents of filterModels, the list
 * the adapter counts and binds.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.LayoutRes;

import easy.bible.read.understand.simple.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.CommonNoteViewHolder;
import org.soldalio.newbible.adapter.holder.LongClickListener;
import org.soldalio.newbible.adapter.holder.NoteGridViewHolder;
import org.soldalio.newbible.adapter.holder.NoteListViewHolder;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.util.Settings;

public class CommonNotesAdapter extends BaseRecyclerViewAdapter implements Filterable {

    private List<Note> models;
    private List<Note> filterModels;
    private NoteFilter filter;
    private LongClickListener onLongClickListener;

    public CommonNotesAdapter(List<Note> models, OnItemClickListener onItemClickListener, LongClickListener onLongClickListener) {
        super(onItemClickListener);
        this.models = models;
        // filterModels starts as the same list object as models, so publishResults' clear and
        // addAll also change models and the list the caller passed in.
        this.filterModels = models;
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    protected CommonNoteViewHolder doCreateViewHolder(ViewGroup viewGroup, @LayoutRes int modelType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(modelType, viewGroup, false);
        if (modelType == R.layout.item_common_note_list) {
            return new NoteListViewHolder(view, onLongClickListener);
        }
        return new NoteGridViewHolder(view, onLongClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // Read on every call, so a changed setting applies to rows whose view type is asked for
        // again; the returned layout id is what doCreateViewHolder inflates.
        if (Settings.getInstance().isCommonNotesList()) {
            return R.layout.item_common_note_list;
        }
        return R.layout.item_common_note_grid;
    }

    @Override
    public Note getModel(int position) {
        return filterModels.get(position);
    }

    @Override
    public int getItemCount() {
        return filterModels.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // Created once; the copy of the notes is taken now, so later changes to models are not
            // seen by the filter.
            filter = new NoteFilter(this, models);
        }
        return filter;
    }

    private static class NoteFilter extends Filter {

        private final CommonNotesAdapter adapter;
        private final List<Note> originalList;

        private NoteFilter(CommonNotesAdapter adapter, List<Note> originalList) {
            this.adapter = adapter;
            this.originalList = new LinkedList<>(originalList);
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // Each run fills a list of its own, so a pass on the worker thread never changes the
            // list that publishResults is still copying.
            final List<Note> filteredList = new ArrayList<>();
            final FilterResults results = new FilterResults();

            // An empty query restores every note in the snapshot.
            if (charSequence.length() == 0) {
                filteredList.addAll(originalList);
            } else {
                // Lower-casing both sides makes the match ignore case: the query "Grace" matches a
                // note titled "Amazing grace".
                final String filterPattern = charSequence.toString().toLowerCase();

                for (final Note model : originalList) {
                    if (model.getTitle().toLowerCase().contains(filterPattern)
                            || model.getText().toLowerCase().contains(filterPattern)) {
                        filteredList.add(model);
                    }
                }
            }
            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            adapter.filterModels.clear();
            // The cast matches the ArrayList built in performFiltering; publishResults runs on the
            // main thread, so the list changes where the RecyclerView reads it.
            adapter.filterModels.addAll((ArrayList<Note>) filterResults.values);
            adapter.notifyDataSetChanged();
        }
    }
}
