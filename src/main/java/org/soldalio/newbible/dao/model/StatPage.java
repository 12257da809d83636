package org.soldalio.newbible.dao.model;

/**
 * One read page: page is its index over the whole Bible, time when it was marked read (millis).
 */
public class StatPage {

    private boolean updateSync;
    private long timeSync;
    private Long id;
    private Integer page;
    private Long chapter_id;
    private Long time;

    public StatPage() {
    }

    public StatPage(Long id) {
        this.id = id;
    }

    public StatPage(Long id, Integer page, Long chapter_id, Long time) {
        this.id = id;
        this.page = page;
        this.chapter_id = chapter_id;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Long getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(Long chapter_id) {
        this.chapter_id = chapter_id;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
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
}
