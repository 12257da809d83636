/*
 * Moves a TextSpan to boxed fields for upload and back. The constructor copies every field and
 * stamps the sync time, and toDBModel builds a new TextSpan from those fields. The no-argument
 * constructor leaves every object field null and both longs 0, which is the state a
 * reflection-based deserializer starts from.
 */
package org.soldalio.newbible.model.export;

import org.soldalio.newbible.dao.model.TextSpan;

/**
 * A mark on part of a verse as synced to the cloud, keyed by its server id.
 */
public class TextSpanSync {

    /**
     * The server's id for the span; no local id is kept here, so toDBModel passes null for the
     * local id.
     */
    private Long serverId;
    private Long textId;
    private Long chapterId;
    private Integer chapterNum;
    private Integer startPosition;
    private Integer endPosition;
    private Long folderId;
    private String typeStr;
    private String text;
    private long date;
    private long timeSync;

    public TextSpanSync() {
    }

    public TextSpanSync(TextSpan span, long timeSync) {
        serverId = span.getServer_id();
        textId = span.getText_id();
        chapterId = span.getChapter_id();
        chapterNum = span.getChapter_num();
        startPosition = span.getStart_position();
        endPosition = span.getEnd_position();
        folderId = span.getFolder_id();
        typeStr = span.getType_str();
        text = span.getText();
        // A null date becomes 0 because this field is a primitive long.
        date = span.getDate() == null ? 0 : span.getDate();
        this.timeSync = timeSync;
    }

    public Long getServerId() {
        return serverId;
    }

    public long getDate() {
        return date;
    }

    public long getTimeSync() {
        return timeSync;
    }

    /**
     * A remote span taken over locally, marked to be stamped again on upload.
     */
    public TextSpan toDBModel() {
        return toDBModel(true);
    }

    /**
     * A local span with these values and no local id; its sync time is left to the caller.
     */
    public TextSpan toDBModel(boolean updateSync) {
        TextSpan span = new TextSpan(null, textId, chapterId, chapterNum, startPosition, endPosition,
                folderId, typeStr, text, date, serverId);
        // The one-argument form passes true; passing false leaves the new span without the flag
        // set.
        span.setUpdateSync(updateSync);
        return span;
    }
}
