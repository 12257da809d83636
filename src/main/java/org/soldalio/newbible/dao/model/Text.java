/*
 * Holds one line of a chapter, which counts as a verse when head is 0, together with the user's
 * marks on that line. The marks are a bookmark, a highlight colour, a note and an underline, and
 * each has its own date and folder id. setActionType applies a mark by setting its flag or value,
 * its folder id and the current time. The clear methods pass the Text to TextService, and
 * getFolderId reads back the folder for each ActionType. Flags are stored as nullable Integers,
 * and the is-methods treat null as unset.
 */
package org.soldalio.newbible.dao.model;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.service.TextService;
import org.soldalio.newbible.util.ColorUtil;

public class Text {

    private Long id;
    private Long chapter_id;
    private Integer chapter_num;
    private Integer position;
    private String text;
    private Integer rank;
    private Integer head;
    // value 0 or 1
    private Integer bookmark;
    /**
     * Holds a ColorUtil.ActionColor ordinal when the line is highlighted. isHighlight treats null
     * or any negative value as no highlight.
     */
    private Integer highlight;
    private String note;
    // value 0 or 1
    private Integer underline;
    private Long bookmark_date;
    private Long highlight_date;
    private Long note_date;
    private Long underline_date;
    private String ntext;
    private Long bookmark_folder_id;
    private Long highlight_folder_id;
    private Long note_folder_id;
    private Long underline_folder_id;

    /**
     * This list is not among the constructor's columns; getTextSpanList builds it on first use.
     */
    private List<TextSpan> textSpanList;

    public Text() {
    }

    public Text(Long id) {
        this.id = id;
    }

    public Text(Long id, Long chapter_id, Integer chapter_num, Integer position, String text, Integer rank, Integer head, Integer bookmark, Integer highlight, String note, Integer underline, Long bookmark_date, Long highlight_date, Long note_date, Long underline_date, String ntext, Long bookmark_folder_id, Long highlight_folder_id, Long note_folder_id, Long underline_folder_id) {
        this.id = id;
        this.chapter_id = chapter_id;
        this.chapter_num = chapter_num;
        this.position = position;
        this.text = text;
        this.rank = rank;
        this.head = head;
        this.bookmark = bookmark;
        this.highlight = highlight;
        this.note = note;
        this.underline = underline;
        this.bookmark_date = bookmark_date;
        this.highlight_date = highlight_date;
        this.note_date = note_date;
        this.underline_date = underline_date;
        this.ntext = ntext;
        this.bookmark_folder_id = bookmark_folder_id;
        this.highlight_folder_id = highlight_folder_id;
        this.note_folder_id = note_folder_id;
        this.underline_folder_id = underline_folder_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(Long chapter_id) {
        this.chapter_id = chapter_id;
    }

    public Integer getChapter_num() {
        return chapter_num;
    }

    public void setChapter_num(Integer chapter_num) {
        this.chapter_num = chapter_num;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer getHead() {
        return head;
    }

    public void setHead(Integer head) {
        this.head = head;
    }

    public Integer getBookmark() {
        return bookmark;
    }

    public void setBookmark(Integer bookmark) {
        this.bookmark = bookmark;
    }

    public Integer getHighlight() {
        return highlight;
    }

    public void setHighlight(Integer highlight) {
        this.highlight = highlight;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Integer getUnderline() {
        return underline;
    }

    public void setUnderline(Integer underline) {
        this.underline = underline;
    }

    public Long getBookmark_date() {
        return bookmark_date;
    }

    public void setBookmark_date(Long bookmark_date) {
        this.bookmark_date = bookmark_date;
    }

    public Long getHighlight_date() {
        return highlight_date;
    }

    public void setHighlight_date(Long highlight_date) {
        this.highlight_date = highlight_date;
    }

    public Long getNote_date() {
        return note_date;
    }

    public void setNote_date(Long note_date) {
        this.note_date = note_date;
    }

    public Long getUnderline_date() {
        return underline_date;
    }

    public void setUnderline_date(Long underline_date) {
        this.underline_date = underline_date;
    }

    public String getNtext() {
        return ntext;
    }

    public void setNtext(String ntext) {
        this.ntext = ntext;
    }

    public Long getBookmark_folder_id() {
        return bookmark_folder_id;
    }

    public void setBookmark_folder_id(Long bookmark_folder_id) {
        this.bookmark_folder_id = bookmark_folder_id;
    }

    public Long getHighlight_folder_id() {
        return highlight_folder_id;
    }

    public void setHighlight_folder_id(Long highlight_folder_id) {
        this.highlight_folder_id = highlight_folder_id;
    }

    public Long getNote_folder_id() {
        return note_folder_id;
    }

    public void setNote_folder_id(Long note_folder_id) {
        this.note_folder_id = note_folder_id;
    }

    public Long getUnderline_folder_id() {
        return underline_folder_id;
    }

    public void setUnderline_folder_id(Long underline_folder_id) {
        this.underline_folder_id = underline_folder_id;
    }

    public boolean isBookmark() {
        // Only 1 counts as bookmarked; null and 0 read as false.
        return (bookmark != null && bookmark == 1);
    }

    /**
     * Boolean overload of setBookmark(Integer). It stores 1 or 0, which isBookmark reads back.
     */
    public void setBookmark(boolean bookmark) {
        this.bookmark = bookmark ? 1 : 0;
    }

    public boolean isNote() {
        // A note counts only when it is non-null and non-empty, so an empty string reads as no
        // note.
        return note != null && !note.isEmpty();
    }

    public boolean isUnderline() {
        return underline != null && underline == 1;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline ? 1 : 0;
    }

    public boolean isHighlight() {
        // Zero is a valid colour because it is the first ActionColor ordinal, so the test is >= 0
        // rather than > 0.
        return highlight != null && highlight >= 0;
    }


    /**
     * int overload of setHighlight(Integer); setActionType passes ActionColor ordinals through it.
     */
    public void setHighlight(int highlight) {
        this.highlight = highlight;
    }

    public void clearActionType(ActionType actionType) {
        // All clearing work is delegated to TextService; this method only forwards the Text and
        // the action type.
        TextService.clearActionType(this, actionType);
    }

    public void clearBookmark() {
        TextService.clearBookmark(this);
    }

    public void clearUnderline() {
        TextService.clearUnderline(this);
    }

    public void clearColor() {
        TextService.clearColor(this);
    }

    public void clearNote() {
        TextService.clearNote(this);
    }

    public void clearAllType() {
        // Each clear is delegated to TextService in this order: bookmark, underline, colour, note.
        clearBookmark();
        clearUnderline();
        clearColor();
        clearNote();
    }

    /**
     * Returns -1 for a null action type, one not listed below or a folder id never set.
     */
    public long getFolderId(ActionType actionType) {
        if (actionType == null) {
            return -1;
        }
        switch (actionType) {
            case BOOKMARK:
                // Each mark keeps its own folder id, so one Text can be in different folders for
                // its bookmark, note, colour and underline.
                return bookmark_folder_id == null ? -1 : bookmark_folder_id;
            case NOTE:
                return note_folder_id == null ? -1 : note_folder_id;
            case COLOR:
                return highlight_folder_id == null ? -1 : highlight_folder_id;
            case UNDERLINE:
                return underline_folder_id == null ? -1 : underline_folder_id;
        }
        return -1;
    }

    public void setActionType(String noteText, long folderId) {
        // Always takes the NOTE branch, with no colour.
        setActionType(ActionType.NOTE, folderId, null, noteText);
    }

    public void setActionType(ActionType actionType, long folderId) {
        // Meant for BOOKMARK and UNDERLINE. If COLOR is passed this way, the folder and date
        // change but the colour value does not. If NOTE is passed, the note is set to null.
        setActionType(actionType, folderId, null, null);
    }

    public void setActionType(ColorUtil.ActionColor color, long folderId) {
        setActionType(ActionType.COLOR, folderId, color, null);
    }

    /**
     * actionType must be non-null, because a switch on a null enum throws NullPointerException.
     * Each branch sets the mark, its folder and a timestamp from System.currentTimeMillis(), so
     * reapplying a mark refreshes its date.
     */
    private void setActionType(ActionType actionType, long folderId, ColorUtil.ActionColor color, String noteText) {
        switch (actionType) {
            case BOOKMARK:
                setBookmark(true);
                setBookmark_folder_id(folderId);
                setBookmark_date(System.currentTimeMillis());
                break;
            case NOTE:
                setNote(noteText);
                setNote_folder_id(folderId);
                setNote_date(System.currentTimeMillis());
                break;
            case COLOR:
                // A null colour leaves the previous highlight value as it is, while the folder and
                // date are still overwritten.
                if (color != null) {
                    setHighlight(color.ordinal());
                }
                setHighlight_folder_id(folderId);
                setHighlight_date(System.currentTimeMillis());
                break;
            case UNDERLINE:
                setUnderline(true);
                setUnderline_folder_id(folderId);
                setUnderline_date(System.currentTimeMillis());
                break;
        }
    }

    public boolean isVerse() {
        // head is unboxed here, so it must be non-null. Any non-zero value means the line is not a
        // verse.
        return head == 0;
    }

    /**
     * Gives the digit count plus one for positions 1 to 99, so 7 gives 2 and 42 gives 3. Positions
     * of 100 and above give 4, 0 gives 1, and null gives 0.
     */
    public int getPositionStringLen() {
        if (position == null) {
            return 0;
        }
        if (position == 0) {
            return 1;
        }
        if (position < 10) {
            return 2;
        }
        if (position < 100) {
            return 3;
        }
        return 4;
    }

    public List<TextSpan> getTextSpanList() {
        // The list is created on the first read and kept, so spans added to the returned list stay
        // attached to this Text.
        if (textSpanList == null) {
            textSpanList = new ArrayList<>();
        }
        return textSpanList;
    }

    public void setTextSpanList(List<TextSpan> textSpanList) {
        this.textSpanList = textSpanList;
    }
}
