/*
 * Plain data for one book row, built empty, with an id only, or with all four fields.
 */
package org.soldalio.newbible.dao.model;

/**
 * A book of the Bible. num is its chapter count (the number of pages it has), mode its part:
 * 1 Old Testament, 2 New Testament, above 2 the apocrypha.
 */
public class Chapter {

    private Long id;
    private String title;
    /**
     * Boxed like the other fields, so it may be null, and callers that unbox it have to check.
     */
    private Integer num;
    /**
     * Example: mode 3 marks a book of the apocrypha.
     */
    private Integer mode;

    public Chapter() {
    }

    /**
     * Sets only the id; the other fields stay null.
     */
    public Chapter(Long id) {
        this.id = id;
    }

    public Chapter(Long id, String title, Integer num, Integer mode) {
        this.id = id;
        this.title = title;
        this.num = num;
        this.mode = mode;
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

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }
}
