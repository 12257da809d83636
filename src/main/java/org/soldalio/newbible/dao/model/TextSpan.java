package org.soldalio.newbible.dao.model;

import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextSpanType;
import org.soldalio.newbible.util.ColorUtil;

/**
 * A mark on a part of a verse, from start_position to end_position. type_str holds the
 * TextSpanType name: BOOKMARK, NOTE, UNDERLINE, or COLOR_1..COLOR_10 for a highlight colour.
 */
public class TextSpan {

    private boolean updateSync;
    private long timeSync;
    private Long id;
    private Long text_id;
    private Long chapter_id;
    private Integer chapter_num;
    private Integer start_position;
    private Integer end_position;
    private Long folder_id;
    private String type_str;
    private String text;
    private Long date;
    private Long server_id;

    public TextSpan() {
    }

    public TextSpan(Long id) {
        this.id = id;
    }

    public TextSpan(Long id, Long text_id, Long chapter_id, Integer chapter_num, Integer start_position, Integer end_position, Long folder_id, String type_str, String text, Long date, Long server_id) {
        this.id = id;
        this.text_id = text_id;
        this.chapter_id = chapter_id;
        this.chapter_num = chapter_num;
        this.start_position = start_position;
        this.end_position = end_position;
        this.folder_id = folder_id;
        this.type_str = type_str;
        this.text = text;
        this.date = date;
        this.server_id = server_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getText_id() {
        return text_id;
    }

    public void setText_id(Long text_id) {
        this.text_id = text_id;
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

    public Integer getStart_position() {
        return start_position;
    }

    public void setStart_position(Integer start_position) {
        this.start_position = start_position;
    }

    public Integer getEnd_position() {
        return end_position;
    }

    public void setEnd_position(Integer end_position) {
        this.end_position = end_position;
    }

    public Long getFolder_id() {
        return folder_id;
    }

    public void setFolder_id(Long folder_id) {
        this.folder_id = folder_id;
    }

    public String getType_str() {
        return type_str;
    }

    public void setType_str(String type_str) {
        this.type_str = type_str;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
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

    /**
     * A COLOR action stores the colour's name; a null colour falls back to the first one.
     */
    public void setActionType(ActionType actionType, ColorUtil.ActionColor color) {
        if (actionType == ActionType.COLOR) {
            type_str = (color == null ? ColorUtil.ActionColor.COLOR_1 : color).name();
        } else {
            type_str = actionType.name();
        }
    }

    public boolean isColor() {
        return type_str != null && type_str.startsWith("COLOR_");
    }

    public ActionType getActionType() {
        if (type_str == null) return null;
        return isColor() ? ActionType.COLOR : ActionType.valueOf(type_str);
    }

    public ColorUtil.ActionColor getActionColor() {
        return isColor() ? ColorUtil.ActionColor.valueOf(type_str) : null;
    }

    public TextSpanType getTextSpanType() {
        return type_str == null ? null : TextSpanType.valueOf(type_str);
    }
}
