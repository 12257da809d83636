/*
 * Keeps a list of daily verse models for a recycler list. Each row is inflated from the layout id
 * used as its view type, and its holder gets the action listener so row controls can report the
 * item, the action and the position. Callers change the list through setModels, updateModel and
 * deleteModel, which only edit the list, so the caller must notify the adapter afterwards.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import easy.bible.read.understand.simple.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.DailyVerseViewHolder;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.DailyVerseAction;

public class DailyVerseAdapter extends BaseRecyclerViewAdapter {

    private List<DailyVerse> models =new ArrayList<>();
    private DailyVerseActionListener actionListener;

    public interface DailyVerseActionListener{
        void onDailyVerseAction(DailyVerse item, DailyVerseAction action, int position);
    }

    public DailyVerseAdapter(OnItemClickListener clickListener,
                             DailyVerseActionListener actionListener) {
        super(clickListener);
        this.actionListener = actionListener;
    }

    /**
     * The given list is stored by reference, so later changes the caller makes to it show up in
     * the adapter directly.
     */
    public void setModels(List<DailyVerse> models) {
        this.models = models;
    }

    @Override
    protected DailyVerseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is itself a layout resource id (see getItemViewType), so it is passed
        // straight to inflate.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new DailyVerseViewHolder(view,actionListener);
    }

    @Override
    public DailyVerse getModel(int position) {
        return models.get(position);
    }


    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_daily_verse;
    }

    public void updateModel(int position,DailyVerse model){
        models.set(position,model);
    }

    /**
     * Removing shifts later positions down by one, so positions the caller holds for later rows
     * are off by one afterwards.
     */
    public void deleteModel(int position){
        models.remove(position);
    }

    /**
     * A linear scan that returns the first model whose id matches, or null when none does.
     */
    public DailyVerse getModelById(long id) {
        for (DailyVerse model : models) {
            if(id==model.getId()) return model;
        }
        return null;
    }
}
