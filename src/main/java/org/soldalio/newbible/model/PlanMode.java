/*
 * Immutable value holder: the constructor sets all four fields once and only getters follow, so a
 * mode never changes after it is built.
 */
package org.soldalio.newbible.model;

/**
 * One way to read a plan: its id (plans list the ids they offer in mode_ids), how many days it
 * takes, the name shown on its button and that button's colour.
 */
public class PlanMode {

    private final int id;
    /**
     * Length of the plan in this mode, in days; nothing here checks that it is positive.
     */
    private final int dayCount;
    private final String nameString;
    private final PlanModeColor planModeColor;

    public PlanMode(int id, int dayCount, String nameString, PlanModeColor planModeColor) {
        this.id = id;
        this.dayCount = dayCount;
        this.nameString = nameString;
        this.planModeColor = planModeColor;
    }

    public int getId() {
        return id;
    }

    public int getDayCount() {
        return dayCount;
    }

    public String getNameString() {
        return nameString;
    }

    public PlanModeColor getPlanModeColor() {
        return planModeColor;
    }
}
