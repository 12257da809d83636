/*
 * Plain data for a note. title, text, date_create and server_id come in through the full
 * constructor, while updateSync and timeSync are set only through their setters and start as false
 * and 0.
 */
package org.soldalio.newbible.dao.model;

public class Note {

    private boolean updateSync;
    /**
     * A primitive, so it reads 0 until set, unlike the null date_create.
     */
    private long timeSync;
    private Long id;
    private String title;
    /**
     * May be null, so callers must check it before reading its length or content.
     */
    private String text;
    private Long date_create;
    private Long server_id;

    public Note() {
    }

    /**
     * Sets only the id; title, text and the other boxed fields stay null.
     */
    public Note(Long id) {
        this.id = id;
    }

    public Note(Long id, String title, String text, Long date_create, Long server_id) {
        this.id = id;
        this.title = title;
        this.text = text;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getDate_create() {
        return date_create;
    }

    public void setDate_create(Long date_create) {
        this.date_create = date_create;
    }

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
