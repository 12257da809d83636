/*
 * Plain data for one chapter of a plan day: the plan, mode and day it belongs to, the chapter's
 * place, and a viewed flag with a reader that tolerates null.
 */
package org.soldalio.newbible.dao.model;

/**
 * One chapter to read on a plan day: chapter_order is the 1-based book order, chapter_num the
 * chapter in it.
 */
public class PlanChapterDay {

    private Long id;
    private Long plan_id;
    private Integer mode_id;
    /**
     * Boxed like the rest, so callers unboxing day or the chapter fields must expect null.
     */
    private Integer day;
    private Integer chapter_order;
    /**
     * Example: chapter_order 1 with chapter_num 3 is the third chapter of the first book.
     */
    private Integer chapter_num;
    /**
     * Boxed; isViewed counts null as not viewed.
     */
    private Boolean viewed;

    public PlanChapterDay() {
    }

    /**
     * Sets only the id; the other fields stay null.
     */
    public PlanChapterDay(Long id) {
        this.id = id;
    }

    public PlanChapterDay(Long id, Long plan_id, Integer mode_id, Integer day, Integer chapter_order, Integer chapter_num, Boolean viewed) {
        this.id = id;
        this.plan_id = plan_id;
        this.mode_id = mode_id;
        this.day = day;
        this.chapter_order = chapter_order;
        this.chapter_num = chapter_num;
        this.viewed = viewed;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(Long plan_id) {
        this.plan_id = plan_id;
    }

    public Integer getMode_id() {
        return mode_id;
    }

    public void setMode_id(Integer mode_id) {
        this.mode_id = mode_id;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public Integer getChapter_order() {
        return chapter_order;
    }

    public void setChapter_order(Integer chapter_order) {
        this.chapter_order = chapter_order;
    }

    public Integer getChapter_num() {
        return chapter_num;
    }

    public void setChapter_num(Integer chapter_num) {
        this.chapter_num = chapter_num;
    }

    /**
     * Raw value that may be null; isViewed is the one to test.
     */
    public Boolean getViewed() {
        return viewed;
    }

    public void setViewed(Boolean viewed) {
        this.viewed = viewed;
    }

    public boolean isViewed() {
        return viewed != null && viewed;
    }
}
