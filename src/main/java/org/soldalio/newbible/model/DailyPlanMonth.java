/*
 * Groups a plan's days under one month header in an expandable list. The list library reads the
 * days through getChildList, and every month starts collapsed.
 */
package org.soldalio.newbible.model;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.List;

import org.soldalio.newbible.dao.model.PlanDay;

/**
 * A month of a started plan, with its days as the expandable children. time is the first day of
 * the plan that falls in the month, in milliseconds.
 */
public class DailyPlanMonth implements Parent<PlanDay> {

    private String name;
    private long time;
    private List<PlanDay> planDays;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * The list is kept as given, so later changes to it show under this month.
     */
    public void setPlanDays(List<PlanDay> planDays) {
        this.planDays = planDays;
    }

    @Override
    public List<PlanDay> getChildList() {
        return planDays;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
