/*
 * Manages daily-verse entries. Each entry stores its chapter ids as a comma-joined string and
 * holds one random verse drawn from those chapters through TextDBService and ChapterCache. readAll
 * parses the chapter ids into sets, regenerates entries lacking a valid verse id, sorts them, and
 * then either re-rolls every verse on a new day or fills in text and reference from the stored
 * verse id. Writes go through saveModel, which keeps order, sync time and server id on an existing
 * row. A map keyed by server id, a user-created list and a transactional rewrite serve syncing.
 */
package org.soldalio.newbible.service.db;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.db.DailyVerseDao;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.comparator.DailyVerseComparator;
import org.soldalio.newbible.service.DailyVerseService;
import org.soldalio.newbible.service.db.cache.ChapterCache;

public class DailyVerseDBService extends BaseDBService<DailyVerse> {
    /**
     * Used both to join ids in convertChapterIdsToString and to split them in prepareModels, so
     * both sides must agree.
     */
    private static final String CHAPTER_ID_DIVIDER = ",";
    private TextDBService textDBService;
    private Random random = new Random();

    protected DailyVerseDBService(DaoSession session) {
        super(session);
        // This constructor runs inside the factory's synchronized getService. The nested
        // getService call works because Java monitors are reentrant.
        textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
    }

    @Override
    protected AbstractDao<DailyVerse, Long> getDaoObject(DaoSession session) {
        return session.getDailyVerseDao();
    }

    /**
     * Emits the sorted, prepared list from the overriding readAll, evaluated at subscription time.
     */
    public Single readAllObservable() {
        return Single.defer(() -> Single.just(readAll()));
    }

    /**
     * The stored row with its chapter ids parsed into chapters, as the editor reads them.
     */
    @Override
    public DailyVerse readById(long id) {
        DailyVerse model = super.readById(id);
        if (model != null) prepareModels(Collections.singletonList(model));
        return model;
    }

    public List<DailyVerse> readAllForUpdateNotifications() {
        // Gives raw rows: chapter sets are not parsed, rows are not sorted, and no new-day re-roll
        // or verse lookup happens.
        return super.readAll();
    }

    @Override
    public List readAll() {
        List models = super.readAll();
        prepareModels(models);
        // When any entry got a new verse id, the rows are read again so the list holds the stored
        // ids.
        if (checkAndUpdateTextId(models)) {
            models = super.readAll();
        }
        Collections.sort(models, new DailyVerseComparator());
        return updateForNewDay(models);
    }

    private List<DailyVerse> updateForNewDay(List<DailyVerse> models) {
        // On a new day every entry is re-rolled, and the result replaces the model. An entry whose
        // chapters yield no verse keeps its previous model.
        if (DailyVerseService.getInstance().isNewDay()) {
            List<DailyVerse> updatedModels = new ArrayList<>();
            for (DailyVerse model : models) {
                DailyVerse updates = updateDailyVerse(model.getId(), model.getChapters(), model.getTitle(),
                        model.isNotify(), model.getNotifyTime(), model.isUserCreate());
                if (updates != null) {
                    model = updates;
                }
                updatedModels.add(model);
            }
            return updatedModels;
        } else {
            addVerseData(models);
        }
        return models;
    }

    private void addVerseData(List<DailyVerse> models) {
        for (DailyVerse model : models) {
            if (model == null) continue;
            // A missing verse id is filled by picking a new verse. If none can be found, the entry
            // is skipped and gets no text or reference.
            if (model.getVerse_id() == null) {
                DailyVerse updates = updateDailyVerse(model.getId(), model.getChapters(), model.getTitle(),
                        model.isNotify(), model.getNotifyTime(), model.isUserCreate());
                if (updates == null) continue;
                model.setVerse_id(updates.getVerse_id());
            }
            Text text = textDBService.readById(model.getVerse_id());

            model.setText(text.getText());

            // The reference has the form "chapter title, space, chapter_num:position", for example
            // "Title 3:16".
            model.setChapter(ChapterCache.getInstance().getChapterById(text.getChapter_id()).getTitle()
                    + " " + text.getChapter_num() + ":" + text.getPosition());
        }
    }

    private void prepareModels(List<DailyVerse> models) {
        for (DailyVerse model : models) {
            String[] split = new String[0];
            if (model.getChapter_ids() != null) {
                // A null string leaves an empty set. "12,7" yields the set {12, 7}.
                split = model.getChapter_ids().split(CHAPTER_ID_DIVIDER);
            }
            model.setChapters(new HashSet<>());
            if (split.length > 0) {
                for (String s : split) {
                    model.getChapters().add(Long.parseLong(s));
                }
            }
        }
    }

    private boolean checkAndUpdateTextId(List<DailyVerse> models) {
        boolean updated = false;
        for (DailyVerse model : models) {
            // Only a null id or an id below 1, such as 0, counts as missing.
            if (model.getVerse_id() != null && model.getVerse_id() >= 1) continue;
            updateDailyVerse(model.getId(), model.getChapters(), model.getTitle(),
                    model.isNotify(), model.getNotifyTime(), model.isUserCreate());
            updated = true;
        }
        return updated;
    }

    public DailyVerse updateDailyVerse(long id, Set<Long> chapters, String title, boolean isNotify,
                                       long notifyTime, boolean userCreate) {
        // Forwards to the other overload with the arguments reordered. The two differ only in
        // where the booleans and the long sit.
        return updateDailyVerse(id, chapters, title, userCreate, isNotify, notifyTime);
    }

    /**
     * Returns null when no chapter in the set resolves or no verse is found in it. Otherwise
     * returns the saved model, with its verse text and reference.
     */
    public DailyVerse updateDailyVerse(long id, Set<Long> chapters, String title, boolean isUserCreate
            , boolean notify, long notifyTime) {
        DailyVerse model = createModel(chapters, title, notify, notifyTime);
        if (model == null) return null;
        // saveModel decides on this id. Since it is a primitive, 0 or a negative value takes the
        // insert path, and saveModel then forces userCreate to true whatever was passed.
        model.setId(id);
        model.setUserCreate(isUserCreate);
        return saveModel(model);
    }

    /**
     * Tries up to 70 random chapter ids, then up to 30 random entries from random pages of that
     * chapter, until one is marked as a verse. Returns null if no chapter resolves or no verse is
     * found.
     */
    public DailyVerse createModel(Set<Long> chapters, String title, boolean notify, long notifyTime) {
        DailyVerse model = new DailyVerse();
        model.setTitle(title);
        model.setChapters(chapters);
        Text verse = null;
        long randomId = 0;
        Chapter chapter = null;
        // Each pick is independent, so the same id may come up more than once. Ids that
        // ChapterCache does not know use up an attempt.
        int attemptsLeft = 70;
        while (chapter == null && attemptsLeft > 0) {
            Object obj = getRandomObject(chapters);
            if (obj != null) {
                randomId = (long) obj;
                chapter = ChapterCache.getInstance().getChapterById(randomId);
            }
            attemptsLeft--;
        }
        if (chapter == null) return null;
        String chapterTitle = chapter.getTitle();

        attemptsLeft = 30;
        while ((verse == null || !verse.isVerse()) && attemptsLeft > 0) {
            // Gives a page from 1 to num; for num 5, that is 1 through 5. num must be positive, or
            // nextInt throws.
            int randomChapterNum = random.nextInt(chapter.getNum()) + 1;
            List<Text> list = textDBService.getPageModels(randomId, randomChapterNum);
            // An empty or null page gives null here and still uses up one of the 30 attempts.
            verse = (Text) getRandomObject(list);
            attemptsLeft--;
        }
        if (verse == null || !verse.isVerse()) {
            return null;
        }

        model.setText(verse.getText());
        model.setVerse_id(verse.getId());
        model.setChapter(chapterTitle + " " + verse.getChapter_num() + ":"
                + verse.getPosition());
        // Stored in the string form that prepareModels splits back into a set.
        model.setChapter_ids(convertChapterIdsToString(chapters));
        model.setNotify(notify);
        model.setNotify_time(notifyTime);
        return model;
    }

    /**
     * Picks uniformly by copying the collection to an array. A null or empty collection gives
     * null, and any failure falls back to the first element.
     */
    private Object getRandomObject(Collection collection) {
        if (collection == null || collection.isEmpty()) {
            return null;
        }
        try {
            int randomIndex = random.nextInt(collection.size());
            return collection.toArray()[randomIndex];
        } catch (Exception e) {
            return collection.toArray()[0];
        }
    }

    /**
     * An id above 0 keeps order, sync time and server id from the stored row, which must exist. A
     * null or non-positive id inserts a new user-created row with the current time in millis as
     * server id. The model itself is returned: a row read back would lack its verse text and
     * reference, since the session keeps no identity scope. A null model, as createModel gives
     * when it finds no verse, is not saved and gives null.
     */
    public DailyVerse saveModel(DailyVerse model) {
        if (model == null) return null;
        long id = 0;
        if (model.getId() != null) {
            id = model.getId();
        }
        // Set on both the update and the insert path.
        model.setDate_of_update(System.currentTimeMillis());
        if (id > 0) {
            // Uses the base readById, so the stored row's chapter ids are not parsed just to copy
            // three fields.
            DailyVerse oldModel = super.readById(id);
            model.setOrder_val(oldModel.getOrder_val());
            model.setTimeSync(oldModel.getTimeSync());
            model.setServer_id(oldModel.getServer_id());
            super.save(model);
        } else {
            model.setUserCreate(true);
            model.setServer_id(System.currentTimeMillis());
            id = getDaoObject(getSession()).insert(model);
        }
        return model;
    }

    private synchronized String convertChapterIdsToString(Set<Long> chapters) {
        StringBuilder sb = new StringBuilder();
        // Each id is prefixed with the divider and the first one is then removed. For {3, 8} this
        // gives ",3,8" and then "3,8", and an empty set gives "". The order follows the set's
        // iteration.
        for (Long id : chapters) {
            sb.append(CHAPTER_ID_DIVIDER + id);
        }
        return sb.toString().replaceFirst(CHAPTER_ID_DIVIDER, "");
    }

    public Observable<Map<Long, DailyVerse>> readAllUserMapObservable() {
        return Observable.defer(() -> Observable.just(readAllUserMap()));
    }

    public List<DailyVerse> readAllUserList() {
        try {
            AbstractDao dao = getDaoObject(getSession());
            // Matches rows whose user_create column equals 1. Any failure yields an empty list.
            return dao.queryBuilder()
                    .where(DailyVerseDao.Properties.User_create.eq(1))
                    .list();
        } catch (Exception ignored) {
        }
        return new ArrayList<DailyVerse>();
    }

    private Map<Long, DailyVerse> readAllUserMap() {
        List<DailyVerse> models = super.readAll();
        Map<Long, DailyVerse> userMap = new HashMap<>();
        for (DailyVerse model : models) {
            // A row with no server id is given its row id as server id, with sync and update times
            // reset to 0, and is saved before being mapped.
            if (model.getServer_id() < 1) {
                model.setServer_id(model.getId());
                model.setTimeSync(0L);
                model.setDate_of_update(0L);
                super.save(model);
            }
            // Rows sharing a server id collapse to the last one read.
            userMap.put(model.getServer_id(), model);
        }
        return userMap;
    }

    /**
     * Delete and save run in one transaction. A failed save keeps the previous rows and reaches
     * the caller.
     */
    public void rewrite(List<DailyVerse> updateModels) {
        // The current rows are read before the transaction starts, and only those are deleted
        // inside it.
        List<DailyVerse> models = super.readAll();
        getSession().runInTx(() -> {
            deleteAll(models);
            // Calls the base saveAll, bypassing this class's override that swallows errors, so a
            // failure aborts the transaction.
            super.saveAll(updateModels);
        });
    }

    /**
     * Swallows any failure from saving, so callers get no signal that the save failed. An empty
     * list still returns early in the base.
     */
    @Override
    public void saveAll(List models) {
        try {
            super.saveAll(models);
        } catch (Exception ignored) {
        }
    }
}
