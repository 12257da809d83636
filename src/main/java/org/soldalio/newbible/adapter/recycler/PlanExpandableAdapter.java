/*
 * Lists the months of a daily plan as expandable parent rows, each with its plan days as child
 * rows, using the ExpandableRecyclerAdapter library. Month rows bind only their month model. Day
 * rows also get the plan's modeId and startDate from the constructor, so each day holder can
 * render itself against the plan's start.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;

import easy.bible.read.understand.simple.R;

import java.util.List;

import org.soldalio.newbible.adapter.holder.PlanMonthDayViewHolder;
import org.soldalio.newbible.adapter.holder.PlanMonthViewHolder;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.DailyPlanMonth;

public class PlanExpandableAdapter extends ExpandableRecyclerAdapter<DailyPlanMonth, PlanDay, PlanMonthViewHolder, PlanMonthDayViewHolder> {
    /**
     * Passed unchanged to every day row; it cannot change after construction.
     */
    private long startDate;
    private int modeId;

    public PlanExpandableAdapter(List<DailyPlanMonth> list, int modeId, long startDate) {
        super(list);
        this.modeId = modeId;
        this.startDate = startDate;
    }

    @Override
    public PlanMonthViewHolder onCreateParentViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_month, parent, false);
        return new PlanMonthViewHolder(v);
    }

    @Override
    public PlanMonthDayViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_month_day, parent, false);
        return new PlanMonthDayViewHolder(v);
    }

    @Override
    public void onBindParentViewHolder(PlanMonthViewHolder parentViewHolder, int parentPosition, DailyPlanMonth parentListItem) {
        parentViewHolder.bind(parentListItem);
    }

    @Override
    public void onBindChildViewHolder(PlanMonthDayViewHolder childViewHolder, int parentPosition, int childPosition, PlanDay childListItem) {
        // The parent position is not used; only the day, the mode and the start date reach the
        // holder.
        childViewHolder.updateView(childListItem, modeId, startDate);
    }
}
