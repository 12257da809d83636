/*
 * Copies the thirteen mark fields of a Text one to one and keeps them boxed, so an absent mark
 * stays null rather than becoming 0. The no-argument constructor leaves every field null. Only
 * getters follow, so after construction the fields are read and never changed here.
 */
package org.soldalio.newbible.model.export;

import org.soldalio.newbible.dao.model.Text;

/**
 * The marks of one verse (bookmark, highlight, note, underline, each with its date and folder) as
 * synced to the cloud. id is the verse's id in the bundled Bible, the same on every device.
 */
public class TextSync {

    private Long id;
    /**
     * Mark values are kept as Integer, as Text returns them, not as booleans; each value passes
     * through unchanged.
     */
    private Integer bookmark;
    private Integer highlight;
    /**
     * The note text itself, not a flag like the other three marks.
     */
    private String note;
    private Integer underline;
    /**
     * Each mark has its own date and folder field, so the four marks of one verse are dated and
     * filed independently.
     */
    private Long bookmarkDate;
    private Long highlightDate;
    private Long noteDate;
    private Long underlineDate;
    private Long bookmarkFolderId;
    private Long highlightFolderId;
    private Long noteFolderId;
    private Long underlineFolderId;

    public TextSync() {
    }

    public TextSync(Text text) {
        // The verse id is copied as is; that shared id is what lets another device find the same
        // verse.
        id = text.getId();
        bookmark = text.getBookmark();
        highlight = text.getHighlight();
        note = text.getNote();
        underline = text.getUnderline();
        bookmarkDate = text.getBookmark_date();
        highlightDate = text.getHighlight_date();
        noteDate = text.getNote_date();
        underlineDate = text.getUnderline_date();
        bookmarkFolderId = text.getBookmark_folder_id();
        highlightFolderId = text.getHighlight_folder_id();
        noteFolderId = text.getNote_folder_id();
        underlineFolderId = text.getUnderline_folder_id();
    }

    public Long getId() {
        return id;
    }

    public Integer getBookmark() {
        return bookmark;
    }

    public Integer getHighlight() {
        return highlight;
    }

    public String getNote() {
        return note;
    }

    public Integer getUnderline() {
        return underline;
    }

    public Long getBookmarkDate() {
        return bookmarkDate;
    }

    public Long getHighlightDate() {
        return highlightDate;
    }

    public Long getNoteDate() {
        return noteDate;
    }

    public Long getUnderlineDate() {
        return underlineDate;
    }

    public Long getBookmarkFolderId() {
        return bookmarkFolderId;
    }

    public Long getHighlightFolderId() {
        return highlightFolderId;
    }

    public Long getNoteFolderId() {
        return noteFolderId;
    }

    public Long getUnderlineFolderId() {
        return underlineFolderId;
    }
}
