/*
 * Plan record with raw boxed getters and setters and a few helpers. isStarted, isNotify and
 * getNotifyTime read the boxed fields with null taken as false or 0, and getPlanMode resolves
 * mode_id through PlanModeUtil. planDays and planModes are not constructor fields and stay null
 * until set. DailyReadingRecyclerViewAdapter carries planModes over when it replaces a plan.
 */
package org.soldalio.newbible.dao.model;

import java.util.List;

import org.soldalio.newbible.PlanModeUtil;
import org.soldalio.newbible.model.PlanMode;

/**
 * A reading plan. mode_ids lists its modes (comma-separated), mode_id is the one it was started in.
 */
public class Plan {

    /**
     * null until setPlanDays is called.
     */
    private List<PlanDay> planDays;
    /**
     * null until set; DailyReadingRecyclerViewAdapter.updatePlan copies these from the plan it
     * replaces.
     */
    private List<PlanMode> planModes;
    private Long id;
    private String title;
    private String description;
    /**
     * Kept as one text value; nothing here splits it into ids.
     */
    private String mode_ids;
    private Integer mode_id;
    private Boolean started;
    /**
     * start_date and end_date are raw boxed values with no helpers, so they may be null.
     */
    private Long start_date;
    private Long end_date;
    private Boolean notify;
    private Long notify_time;

    public Plan() {
    }

    /**
     * Sets only the id; every other field stays null.
     */
    public Plan(Long id) {
        this.id = id;
    }

    public Plan(Long id, String title, String description, String mode_ids, Integer mode_id, Boolean started, Long start_date, Long end_date, Boolean notify, Long notify_time) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.mode_ids = mode_ids;
        this.mode_id = mode_id;
        this.started = started;
        this.start_date = start_date;
        this.end_date = end_date;
        this.notify = notify;
        this.notify_time = notify_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMode_ids() {
        return mode_ids;
    }

    public void setMode_ids(String mode_ids) {
        this.mode_ids = mode_ids;
    }

    public Integer getMode_id() {
        return mode_id;
    }

    public void setMode_id(Integer mode_id) {
        this.mode_id = mode_id;
    }

    /**
     * Returns the raw value, which may be null; conditions should use isStarted.
     */
    public Boolean getStarted() {
        return started;
    }

    public void setStarted(Boolean started) {
        this.started = started;
    }

    public Long getStart_date() {
        return start_date;
    }

    public void setStart_date(Long start_date) {
        this.start_date = start_date;
    }

    public Long getEnd_date() {
        return end_date;
    }

    public void setEnd_date(Long end_date) {
        this.end_date = end_date;
    }

    /**
     * Raw value that may be null; conditions should use isNotify.
     */
    public Boolean getNotify() {
        return notify;
    }

    public void setNotify(Boolean notify) {
        this.notify = notify;
    }

    /**
     * Raw value that is null when unset, where getNotifyTime gives 0 instead.
     */
    public Long getNotify_time() {
        return notify_time;
    }

    public void setNotify_time(Long notify_time) {
        this.notify_time = notify_time;
    }

    public boolean isStarted() {
        // Example: a started value of null or false gives false, and only true gives true.
        return started != null && started;
    }

    public boolean isNotify() {
        return notify != null && notify;
    }

    /**
     * A missing notify time reads as 0.
     */
    public long getNotifyTime() {
        return notify_time == null ? 0 : notify_time;
    }

    /**
     * The mode the plan was started in, or null when it has none.
     */
    public PlanMode getPlanMode() {
        // Resolved on each call through PlanModeUtil.getPlansMode(); nothing is cached here.
        return mode_id == null ? null : PlanModeUtil.getPlansMode().get(mode_id);
    }

    public List<PlanDay> getPlanDays() {
        return planDays;
    }

    public void setPlanDays(List<PlanDay> planDays) {
        this.planDays = planDays;
    }

    public List<PlanMode> getPlanModes() {
        return planModes;
    }

    public void setPlanModes(List<PlanMode> planModes) {
        this.planModes = planModes;
    }
}
