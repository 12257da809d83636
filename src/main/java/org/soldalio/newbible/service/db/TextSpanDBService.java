/*
 * Stores text spans through greenDAO and reads them back by text, chapter, folder or all at once.
 * Each span is tied to a text and records its chapter, start and end positions, folder, action
 * type and colour, and a value string. Adding, saving and removing spans set
 * MainActivity.NEED_SAVE_BACKUP. Adding and saving also post ShowBackupHintEvent when Settings
 * allows it. Each of these calls returns the text's full current span list, re-read after the
 * change. rewrite replaces the whole table inside one transaction.
 */
package org.soldalio.newbible.service.db;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.db.TextSpanDao;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.event.ShowBackupHintEvent;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class TextSpanDBService extends BaseDBService<TextSpan> {

    protected TextSpanDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<TextSpan, Long> getDaoObject(DaoSession session) {
        return session.getTextSpanDao();
    }

    /**
     * Any query failure returns an empty list instead of throwing.
     */
    public List<TextSpan> readByChapterIdAndChapterNum(long chapterId, final int chapterNum) {
        List<TextSpan> list = new ArrayList<>(0);
        try {
            list = getDaoObject(getSession()).queryBuilder()
                    .where(TextSpanDao.Properties.Chapter_id.eq(chapterId), TextSpanDao.Properties.Chapter_num.eq(chapterNum))
                    .list();
        } catch (Exception ignored) {
        }
        return list;
    }

    public List<TextSpan> readByTextId(long textId) {
        // Unlike the other readers, this one does not catch exceptions, so a query failure reaches
        // the caller of addSpan, removeSpan or saveNoteSpan.
        return getDaoObject(getSession()).queryBuilder().where(TextSpanDao.Properties.Text_id.eq(textId)).list();
    }

    public List<TextSpan> addSpan(Text text, int startPosition, int endPosition, long folderId, ActionType actionType, ColorUtil.ActionColor color, String value) {
        TextSpan textSpan = new TextSpan();
        textSpan.setStart_position(startPosition);
        textSpan.setEnd_position(endPosition);
        textSpan.setFolder_id(folderId);
        textSpan.setActionType(actionType, color);
        // date and server_id take the same millisecond value. Two spans created in the same
        // millisecond therefore share a server_id, and readAllMap keeps only one of them.
        textSpan.setDate(System.currentTimeMillis());
        textSpan.setServer_id(textSpan.getDate());
        textSpan.setText_id(text.getId());
        textSpan.setChapter_id(text.getChapter_id());
        textSpan.setChapter_num(text.getChapter_num());
        textSpan.setText(value);

        // save only if the same span does not exist yet
        List list = getDaoObject(getSession()).queryBuilder()
                .where(TextSpanDao.Properties.Text_id.eq(text.getId()), TextSpanDao.Properties.Type_str.eq(textSpan.getType_str()),
                        TextSpanDao.Properties.Start_position.eq(startPosition), TextSpanDao.Properties.End_position.eq(endPosition))
                .list();
        // Duplicates are matched only on text id, type string and both positions. A span differing
        // only in folder or value counts as existing and is not saved.
        if (list == null || list.isEmpty()) {
            super.save(textSpan);
        }
        // The backup flag and hint are raised even when the duplicate check skipped the save.
        checkAndShowBackupHint();
        return readByTextId(text.getId());
    }

    private void checkAndShowBackupHint() {
        onChangeBackupState();
        if (Settings.getInstance().isShowBackupHint()) {
            EventBus.getDefault().post(new ShowBackupHintEvent());
        }
    }

    private void onChangeBackupState() {
        MainActivity.NEED_SAVE_BACKUP = true;
    }

    public void removeAllByTextId(long textId) {
        onChangeBackupState();
        // The flag is set before the delete, so it stays set even if the delete fails.
        deleteAll(readByTextId(textId));
    }

    public List<TextSpan> removeSpan(TextSpan obj) {
        super.delete(obj);
        onChangeBackupState();
        // The text id comes from the in-memory object, which still holds its fields after the row
        // is deleted.
        return readByTextId(obj.getText_id());
    }

    public List<TextSpan> saveNoteSpan(TextSpan obj) {
        // Each save refreshes the date, but server_id keeps its original value.
        obj.setDate(System.currentTimeMillis());
        super.save(obj);
        checkAndShowBackupHint();
        return readByTextId(obj.getText_id());
    }

    public Observable<Integer> getChapterTextSpanCountObservable(final long chapterId) {
        return Observable.defer(() -> Observable.just(getChapterTextSpanCount(chapterId)));
    }

    private int getChapterTextSpanCount(long chapterId) {
        try {
            // A failed count is reported as 0 spans.
            return (int) getDaoObject(getSession()).queryBuilder().where(TextSpanDao.Properties.Chapter_id.eq(chapterId)).count();
        } catch (Exception ignored) {
        }
        return 0;
    }

    //<editor-fold desc="FOLDERS">
    public List<TextSpan> getFolderModels(long folderId) {
        try {
            // Matches only on folder id. A failure returns an empty list.
            return getDaoObject(getSession()).queryBuilder()
                    .where(TextSpanDao.Properties.Folder_id.eq(folderId))
                    .list();
        } catch (Exception ex) {
            return new ArrayList<TextSpan>();
        }
    }

    public List<TextSpan> loadAllFavorites() {
        // Returns every span regardless of folder, or an empty list if the read fails.
        return readAllList();
    }

    public List<TextSpan> getBookModels(long chapterId) {
        List<TextSpan> list = new ArrayList<>(0);
        try {
            // Matches only on chapter id, across every chapter number. A failure returns an empty
            // list.
            list = getDaoObject(getSession()).queryBuilder()
                    .where(TextSpanDao.Properties.Chapter_id.eq(chapterId))
                    .list();
        } catch (Exception ex) {

        }
        return list;
    }
    //</editor-fold>

    public Observable<Map<Long, TextSpan>> readAllMapObservable() {
        return Observable.defer(() -> Observable.just(readAllMap()));
    }


    public List<TextSpan> readAllList() {
        try {
            return super.readAll();
        } catch (Exception ex) {
            return new ArrayList<TextSpan>();
        }
    }

    /**
     * Keyed by server_id. Spans sharing an id collapse, and the later one in the list is kept.
     */
    private Map<Long, TextSpan> readAllMap() {
        List<TextSpan> list = readAllList();
        Map<Long, TextSpan> map = new HashMap<>();
        for (TextSpan obj : list) {
            map.put(obj.getServer_id(), obj);
        }
        return map;
    }

    /**
     * Replaces all spans with the given list, in one transaction: a failure keeps the previous
     * spans and reaches the caller. The backup flag is not set.
     */
    public void rewrite(List<TextSpan> pages) {
        getSession().runInTx(() -> {
            super.deleteAll();
            super.saveAll(pages);
        });
    }
}
