/*
 * Lists reading plans and picks each row's layout from the plan's started flag. getItemViewType
 * returns the layout id itself, which doCreateViewHolder inflates and maps to a holder. The list
 * is held by reference, so updatePlan's replace and re-sort also act on the caller's list. Row
 * actions leave through DailyReadingActionListener.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import easy.bible.read.understand.simple.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.soldalio.newbible.adapter.holder.DailyReadingBaseViewHolder;
import org.soldalio.newbible.adapter.holder.PlanNotStartedViewHolder;
import org.soldalio.newbible.adapter.holder.PlanStartedViewHolder;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.model.comparator.PlanComparator;

/**
 * Reading plans: a started plan shows its days, a plan not started its modes to start it in.
 */
public class DailyReadingRecyclerViewAdapter extends BaseRecyclerViewAdapter<Plan, DailyReadingBaseViewHolder> {

    /**
     * Never null, because setModels turns null into an empty list.
     */
    private List<Plan> models = new ArrayList<>();

    /**
     * Actions a plan row asks for, carrying the plan, its id or its position.
     */
    public interface DailyReadingActionListener {
        void onSelectPlan(Plan plan, int planPosition, PlanMode planMode);

        void onStopPlan(long planId);

        void onViewChapter(PlanChapterDay model);

        void onSelectCompleteAll(PlanDay planDay, int position, boolean isReaded, boolean viewResult);

        void onShowPlanDescription(long planId);
    }

    public DailyReadingRecyclerViewAdapter() {
        super(null);
    }

    public void setModels(List<Plan> models) {
        this.models = models == null ? new ArrayList<>() : models;
    }

    public List<Plan> getModels() {
        return models;
    }

    @Override
    protected DailyReadingBaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.item_plan_started) {
            return new PlanStartedViewHolder(view);
        }
        // Every layout other than the started one gets the not-started holder.
        return new PlanNotStartedViewHolder(view);
    }

    @Override
    public Plan getModel(int position) {
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        return models.get(position).isStarted() ? R.layout.item_plan_started : R.layout.item_plan_not_started;
    }

    /**
     * Replaces the plan with the same id, keeping its modes, and sorts started plans first again.
     */
    public void updatePlan(Plan plan) {
        for (int i = 0; i < models.size(); i++) {
            // Ids are compared as long values, because comparing the Long objects with == would
            // test identity. Every plan needs a non-null id here.
            if (models.get(i).getId().longValue() == plan.getId().longValue()) {
                plan.setPlanModes(models.get(i).getPlanModes());
                models.set(i, plan);
                // Only the first plan with this id is replaced.
                break;
            }
        }
        // Sorts even when no id matched, so the list is always in PlanComparator order afterwards.
        // No notify happens here.
        Collections.sort(models, new PlanComparator());
    }

    /**
     * -1 when no plan has this id.
     */
    public int getPlanPosition(long planId) {
        for (int i = 0; i < models.size(); i++) {
            // getId() is unboxed against planId, so a plan without an id throws here.
            if (models.get(i).getId() == planId) return i;
        }
        return -1;
    }

    public Plan getPlanById(long planId) {
        int position = getPlanPosition(planId);
        // null when no plan has the id.
        return position < 0 ? null : models.get(position);
    }

    /**
     * Redraws the started plans, whose chapters may have been read meanwhile.
     */
    public void notifyStartedItems() {
        for (int i = 0; i < models.size(); i++) {
            // Rows of plans not started are left as they are.
            if (models.get(i).isStarted()) notifyItemChanged(i);
        }
    }
}
