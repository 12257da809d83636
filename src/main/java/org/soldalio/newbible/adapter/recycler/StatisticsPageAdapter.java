/*
 * Shows a statistics list with one header row at position 0 followed by one row per chapter model,
 * so adapter positions are model indexes plus one. The header holder gets a callback that switches
 * the chart between week mode and the other mode on the shared header model and then redraws the
 * chart. Read counts can be refreshed one chapter at a time by id.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import easy.bible.read.understand.simple.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.StatisticsPageChapterViewHolder;
import org.soldalio.newbible.adapter.holder.StatisticsPageHeaderViewHolder;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.model.StatisticsHeaderModel;

public class StatisticsPageAdapter extends BaseRecyclerViewAdapter {
    private List models = new ArrayList();
    private StatisticsHeaderModel headerModel;

    public StatisticsPageAdapter() {
        // Passes null to the base class, while rows come from the models list and header model
        // kept here.
        super(null);
    }

    public void setModels(List models) {
        // Only replaces the list reference and sends no change notification.
        this.models = models;
    }

    public void setHeaderModel(StatisticsHeaderModel headerModel) {
        this.headerModel = headerModel;
        // Redraws only the header row at position 0.
        notifyItemChanged(0);
    }

    @Override
    protected BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // viewType is the layout id from getItemViewType, so it is inflated directly.
        View view = layoutInflater.inflate(viewType,
                parent, false);
        if(viewType == R.layout.item_statistics_page_header){
            // Header
            StatisticsPageHeaderViewHolder holder = new StatisticsPageHeaderViewHolder(view);
            // The lambda reads the headerModel field when the mode changes, not when the holder is
            // created, so it works on whichever header model was set last.
            holder.setChartModeChangeListener(isWeek -> {
                headerModel.setChartWeekMode(isWeek);
                holder.updateChart(headerModel);
            });
            return holder;
        }
        return new StatisticsPageChapterViewHolder(view);
    }

    @Override
    public Object getModel(int position) {
        // Position 3 maps to models index 2. If models is null or empty, every position falls back
        // to the header model.
        return position == 0 ? headerModel : models != null && !models.isEmpty() ? models.get(position - 1) : headerModel;
    }

    @Override
    public int getItemCount() {
        // Always includes the header, so an empty model list still shows one row.
        return models.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? R.layout.item_statistics_page_header : R.layout.item_statistic_chapter;
    }

    public void updateReadCount(StatisticsChapterModel chapterModel) {
        // Ids are compared with ==, and only the first match is updated. With no match, nothing
        // changes.
        for (int i = 0; i<models.size(); i++){
            if (chapterModel.getId() == ((StatisticsChapterModel)models.get(i)).getId()){
                ((StatisticsChapterModel)models.get(i)).setReadCount(chapterModel.getReadCount());
                // Adds one to the index because of the header row at position 0.
                notifyItemChanged(i + 1);
                return;
            }
        }
    }
}
