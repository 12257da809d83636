/*
 * Plain data for a folder. The five persistent fields come in through the full constructor, while
 * updateSync and timeSync are set only through their setters and start as false and 0.
 */
package org.soldalio.newbible.dao.model;

public class Folder {

    private boolean updateSync;
    private long timeSync;
    private Long id;
    private String title;
    /**
     * Boxed, so getFix can return null, and unboxing it in a condition would then throw.
     */
    private Boolean fix;
    /**
     * A boxed Long that is null when unset, unlike the primitive timeSync.
     */
    private Long date_create;
    private Long server_id;

    public Folder() {
    }

    /**
     * Sets only the id; all other object fields stay null.
     */
    public Folder(Long id) {
        this.id = id;
    }

    public Folder(Long id, String title, Boolean fix, Long date_create, Long server_id) {
        this.id = id;
        this.title = title;
        this.fix = fix;
        this.date_create = date_create;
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

    public Boolean getFix() {
        return fix;
    }

    public void setFix(Boolean fix) {
        this.fix = fix;
    }

    public Long getDate_create() {
        return date_create;
    }

    public void setDate_create(Long date_create) {
        this.date_create = date_create;
    }

    /**
     * May be null, like every boxed field here.
     */
    public Long getServer_id() {
        return server_id;
    }

    public void setServer_id(Long server_id) {
        this.server_id = server_id;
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
