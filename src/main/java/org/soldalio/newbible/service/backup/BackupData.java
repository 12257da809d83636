/*
 * A plain holder that Gson writes and reads field by field, so each field name is its JSON key,
 * and renaming a field changes the key it is read and written under. It does no validation and no
 * merging: each list is handed out and replaced as a whole.
 */
package org.soldalio.newbible.service.backup;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.export.PlanExport;
import org.soldalio.newbible.model.export.TextSync;

/**
 * The user's data as one gson document, for the preferences backup and the backup files. Lists
 * missing from a stored document stay empty, never null.
 */
public class BackupData {

    /**
     * Each getter returns this same list rather than a copy, so changes made to a returned list
     * change this document.
     */
    private List<Note> dbNoteList = new ArrayList<>();
    private List<TextSync> dbTextList = new ArrayList<>();
    private List<DailyVerse> dbDailyVerseList = new ArrayList<>();
    private List<Folder> dbFolderList = new ArrayList<>();
    private List<PlanExport> dbPlanList = new ArrayList<>();
    private List<StatPage> dbStatPageList = new ArrayList<>();
    private List<TextSpan> dbTextSpanList = new ArrayList<>();

    public List<Note> getDbNoteList() {
        return dbNoteList;
    }

    /**
     * Setters store the caller's list itself, and a null passed in is kept; the empty default only
     * covers keys absent from parsed JSON.
     */
    public void setDbNoteList(List<Note> dbNoteList) {
        this.dbNoteList = dbNoteList;
    }

    public List<TextSync> getDbTextList() {
        return dbTextList;
    }

    public void setDbTextList(List<TextSync> dbTextList) {
        this.dbTextList = dbTextList;
    }

    public List<DailyVerse> getDbDailyVerseList() {
        return dbDailyVerseList;
    }

    public void setDbDailyVerseList(List<DailyVerse> dbDailyVerseList) {
        this.dbDailyVerseList = dbDailyVerseList;
    }

    public List<Folder> getDbFolderList() {
        return dbFolderList;
    }

    public void setDbFolderList(List<Folder> dbFolderList) {
        this.dbFolderList = dbFolderList;
    }

    public List<PlanExport> getDbPlanList() {
        return dbPlanList;
    }

    public void setDbPlanList(List<PlanExport> dbPlanList) {
        this.dbPlanList = dbPlanList;
    }

    public List<StatPage> getDbStatPageList() {
        return dbStatPageList;
    }

    public void setDbStatPageList(List<StatPage> dbStatPageList) {
        this.dbStatPageList = dbStatPageList;
    }

    public List<TextSpan> getDbTextSpanList() {
        return dbTextSpanList;
    }

    public void setDbTextSpanList(List<TextSpan> dbTextSpanList) {
        this.dbTextSpanList = dbTextSpanList;
    }

    /**
     * Empties every list, so a restored document is not applied twice.
     */
    public void clear() {
        // Puts in new lists instead of emptying the old ones, so lists handed out earlier by the
        // getters keep their contents.
        dbNoteList = new ArrayList<>();
        dbTextList = new ArrayList<>();
        dbDailyVerseList = new ArrayList<>();
        dbFolderList = new ArrayList<>();
        dbPlanList = new ArrayList<>();
        dbStatPageList = new ArrayList<>();
        dbTextSpanList = new ArrayList<>();
    }
}
