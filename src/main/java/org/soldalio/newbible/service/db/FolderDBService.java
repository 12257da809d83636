/*
 * Manages folders stored through the base service, plus a built-in default folder with id 0 and
 * server id 0 that is built in memory on each use and never saved. readAll puts the default folder
 * first, then the stored folders sorted by name, and stores that list in FolderCache. getModels
 * does the same for view models. Each save, delete and rewrite here ends with readAll so the cache
 * follows the database. Deleting a folder first clears that folder's marks on texts, matched by
 * the folder's server id, then removes its spans, then the folder row.
 */
package org.soldalio.newbible.service.db;

import com.annimon.stream.Stream;

import easy.bible.read.understand.simple.R;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.model.comparator.FolderNameComparator;
import org.soldalio.newbible.model.comparator.FolderViewComparator;
import org.soldalio.newbible.service.db.cache.FolderCache;

public class FolderDBService extends BaseDBService<Folder> {
    private TextDBService textDBService;

    protected FolderDBService(DaoSession session) {
        super(session);
        // Taken from DaoServiceFactory once, at construction; deleteFolder uses it to find, update
        // and clean up texts in a folder.
        this.textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
    }

    @Override
    protected AbstractDao<Folder, Long> getDaoObject(DaoSession daoSession) {
        return daoSession.getFolderDao();
    }

    public Observable<List<FolderViewModel>> getModelsObservable() {
        // defer makes getModels, and its cache update, run at subscription rather than when this
        // method is called.
        return Observable.defer(() -> Observable.just(getModels()));
    }

    private List<FolderViewModel> getModels() {
        List<FolderViewModel> folderViewModels = new ArrayList<>();
        // The default view is added before sorting, so FolderViewComparator decides its place like
        // any other entry.
        folderViewModels.add(getDefFolderView());
        folderViewModels.addAll(Stream.of(super.readAll()).map(FolderViewModel::new).toList());
        Collections.sort(folderViewModels, new FolderViewComparator());
        FolderCache.getInstance().setNewViewModels(folderViewModels);
        return folderViewModels;
    }

    // Id 0 stands for the built-in default folder, which is not stored in the database.
    @Override
    public Folder readById(long id) {
        return id == 0 ? getDefFolder() : super.readById(id);
    }

    private FolderViewModel getDefFolderView() {
        return new FolderViewModel(getDefFolder(), 0, true);
    }

    private Folder getDefFolder() {
        Folder folder = new Folder();
        folder.setId(0L);
        // The creation date is the current time of each call, so two default folders built at
        // different moments carry different dates.
        folder.setDate_create(System.currentTimeMillis());
        folder.setFix(true);
        folder.setTitle(BaseApplication.getContext().getResources().getString(R.string.default_folder_title));
        folder.setServer_id(0L);
        return folder;
    }

    public Observable<Integer> saveObservable(String folder) {
        // The save and the index search run right away when this method is called; only the
        // delivery of the index is deferred.
        long folderId = saveByResult(folder);
        List<Folder> folders = readAll();
        int folderIndex = 0;
        // The index is a position in readAll's list, where the default folder holds 0; for example
        // [default, "A", "B"] with the new folder "B" gives 2. If no id matches, 0 is returned,
        // the default folder's position.
        for (int index = 0; index < folders.size(); index++) {
            if (folders.get(index).getId() == folderId) {
                folderIndex = index;
                break;
            }
        }
        int finalIndex = folderIndex;
        return Observable.defer(() -> Observable.just(finalIndex));
    }

    public long saveByResult(String folderName) {
        Folder folder = new Folder();
        folder.setFix(true);
        folder.setDate_create(System.currentTimeMillis());
        folder.setServer_id(System.currentTimeMillis());
        folder.setTitle(folderName);
        long id = saveByResult(folder);
        readAll();
        return id;
    }

    @Override
    public long saveByResult(Folder folder) {
        folder.setDate_create(System.currentTimeMillis());
        // Only new rows, with no id or an id below 1, get a fresh server id; existing folders keep
        // theirs, since texts and spans refer to folders by server id.
        if (folder.getId() == null || folder.getId() < 1) {
            folder.setServer_id(System.currentTimeMillis());
        }
        long id = super.saveByResult(folder);
        readAll();
        return id;
    }

    @Override
    public List<Folder> readAll() {
        List<Folder> folders = new ArrayList<>();
        folders.add(getDefFolder());
        // The base read holds stored rows only, so the default folder stays first whatever its
        // title.
        List<Folder> sorted = super.readAll();
        Collections.sort(sorted, new FolderNameComparator());
        folders.addAll(sorted);
        FolderCache.getInstance().setNewModels(folders);
        return folders;
    }

    public Single<Long> deleteFolderObservable(Folder folder) {
        return Single.defer(() -> Single.just(deleteFolder(folder)));
    }

    private long deleteFolder(Folder folder) {
        // A null folder changes nothing and yields -1.
        if (folder == null) return -1;
        long folderId = folder.getServer_id();
        List<Text> texts = textDBService.getTextByFolderId(folderId);
        // Marks are cleared in memory first, and saveAll then writes the cleared texts back before
        // the spans and the folder row are removed.
        clearFolderModels(folderId, texts);
        textDBService.saveAll(texts);
        textDBService.deleteAllSpanByFolderId(folderId);
        super.delete(folder);
        readAll();
        return folderId;
    }

    private void clearFolderModels(long folderId, List<Text> texts) {
        for (Text text : texts) {
            // Each mark is cleared only when it points at this folder, so a text with a bookmark
            // here and a note in another folder keeps the note.
            if (text.isBookmark() && text.getBookmark_folder_id() == folderId)
                text.clearBookmark();
            if (text.isNote() && text.getNote_folder_id() == folderId)
                text.clearNote();
            if (text.isHighlight() && text.getHighlight_folder_id() == folderId)
                text.clearColor();
            if (text.isUnderline() && text.getUnderline_folder_id() == folderId)
                text.clearUnderline();
        }
    }

    public Observable<Map<Long, Folder>> readAllMapObservable() {
        return Observable.defer(() -> Observable.just(readAllMap()));
    }

    public List<Folder> readAllList() {
        try {
            // Unlike readAll, this gives only stored rows, without the default folder, and does
            // not touch the cache; any exception yields an empty list.
            return super.readAll();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private Map<Long, Folder> readAllMap() {
        List<Folder> folderList = readAllList();
        Map<Long, Folder> folders = new HashMap<>();
        for (Folder folder : folderList) {
            // Keyed by server id; if two folders share one, the later one in the list replaces the
            // earlier.
            folders.put(folder.getServer_id(), folder);
        }
        // The map is built from the stored rows; readAll is called only to refresh FolderCache.
        readAll();
        return folders;
    }

    /**
     * Delete and save run in one transaction: a failure keeps the previous folders, skips readAll
     * so the cache keeps its previous content, and reaches the caller.
     */
    public void rewrite(List<Folder> list) {
        getSession().runInTx(() -> {
            super.deleteAll();
            super.saveAll(list);
        });
        readAll();
    }
}
