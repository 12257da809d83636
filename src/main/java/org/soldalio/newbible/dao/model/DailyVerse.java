/*
 * Holds one daily verse in two groups of fields. The first group is the ten columns filled by the
 * full constructor. The second group is transient: the sync flag and sync time, the text, the
 * chapter and the chapter set, which no constructor fills. Several getters replace null with a
 * default, so callers can read the date, server id, text, order and notify time without null
 * checks. The raw Integer and Boolean getters, such as getOrder_val and getNotify, still return
 * null.
 */
package org.soldalio.newbible.dao.model;

import java.util.Set;

public class DailyVerse {

    /**
     * These two fields are primitives, so they start as false and 0. They are not among the
     * constructor's columns.
     */
    private boolean updateSync;
    private long timeSync;
    private String text;
    private String chapter;
    /**
     * This set is separate from the chapter_ids string, and nothing in this class converts one
     * into the other.
     */
    private Set<Long> chapters;
    private Long id;
    private String title;
    private String chapter_ids;
    private Long verse_id;
    private Long date_of_update;
    private Integer order_val;
    private Integer user_create;
    private Boolean notify;
    private Long notify_time;
    private Long server_id;

    public DailyVerse() {
    }

    public DailyVerse(Long id) {
        this.id = id;
    }

    public DailyVerse(Long id, String title, String chapter_ids, Long verse_id,
                      Long date_of_update, Integer order_val, Integer user_create,
                      Boolean notify, Long notify_time, Long server_id) {
        this.id = id;
        this.title = title;
        this.chapter_ids = chapter_ids;
        this.verse_id = verse_id;
        this.date_of_update = date_of_update;
        this.order_val = order_val;
        this.user_create = user_create;
        this.notify = notify;
        this.notify_time = notify_time;
        this.server_id = server_id;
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

    public String getChapter_ids() {
        return chapter_ids;
    }

    public void setChapter_ids(String chapter_ids) {
        this.chapter_ids = chapter_ids;
    }

    public Long getVerse_id() {
        return verse_id;
    }

    public void setVerse_id(Long verse_id) {
        this.verse_id = verse_id;
    }

    public Long getDate_of_update() {
        // A missing update date reads as 0, so comparisons made through this getter do not meet
        // null.
        return date_of_update != null ? date_of_update : 0;
    }

    public void setDate_of_update(Long date_of_update) {
        this.date_of_update = date_of_update;
    }

    public Integer getOrder_val() {
        return order_val;
    }

    public void setOrder_val(Integer order_val) {
        this.order_val = order_val;
    }

    public Integer getUser_create() {
        return user_create;
    }

    public void setUser_create(Integer user_create) {
        this.user_create = user_create;
    }

    public Boolean getNotify() {
        return notify;
    }

    public void setNotify(Boolean notify) {
        this.notify = notify;
    }

    public Long getNotify_time() {
        return notify_time;
    }

    public void setNotify_time(Long notify_time) {
        this.notify_time = notify_time;
    }

    public Long getServer_id() {
        // Null reads as 0, so a caller cannot tell a missing server id from a stored 0.
        return server_id != null ? server_id : 0;
    }

    public void setServer_id(Long server_id) {
        this.server_id = server_id;
    }

    public String getText() {
        // Callers get "" instead of null, so they can take the length or concatenate the result
        // without a null check.
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public Set<Long> getChapters() {
        return chapters;
    }

    public void setChapters(Set<Long> chapters) {
        this.chapters = chapters;
    }

    public boolean isUserCreate() {
        // Only the stored value 1 counts as user-created; null, 0 and 2 all read as false.
        return user_create != null && user_create == 1;
    }

    public void setUserCreate(boolean flag) {
        // Writes the same user_create column that getUser_create returns, storing 1 or 0 so that
        // isUserCreate reads it back.
        user_create = flag ? 1 : 0;
    }

    public boolean isNotify() {
        // A null notify reads as false.
        return notify != null && notify;
    }

    /**
     * Primitive counterpart of getNotify_time: null becomes 0.
     */
    public long getNotifyTime() {
        return notify_time == null ? 0 : notify_time;
    }

    public boolean isUpdateSync() {
        return updateSync;
    }

    public void setUpdateSync(boolean updateSync) {
        this.updateSync = updateSync;
    }

    public long getTimeSync() {
        return timeSync;
    }

    public void setTimeSync(long timeSync) {
        this.timeSync = timeSync;
    }

    public int getOrderVal() {
        // Unlike getOrder_val, this returns 0 for a null order, so it can be used directly in int
        // arithmetic or sorting.
        return order_val != null ? order_val : 0;
    }
}
