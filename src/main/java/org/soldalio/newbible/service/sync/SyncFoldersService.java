/*
 * Zips remote folders with local ones keyed by server id, merges them by creation date in
 * mergeFolders, then writes the merged list over the local table and saves it remotely.
 * setUpdateSync marks each local folder to be stamped on upload or not. Folders taken from the
 * remote side carry its sync time.
 */
package org.soldalio.newbible.service.sync;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.service.firebase.model.FolderSync;
import org.soldalio.newbible.util.UserSettings;

/**
 * Two-way merge of folders between the local database and the remote store, by server id.
 */
public class SyncFoldersService {

    private FolderDBService folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);

    public Observable<Boolean> syncFoldersObservable() {
        return Observable.zip(
                FirebaseAppDatabase.getAllFoldersObservable(),
                folderDBService.readAllMapObservable(),
                this::syncFolders);
    }

    private Boolean syncFolders(Map<Long, FolderSync> syncMap, Map<Long, Folder> dbMap) {
        List<Folder> list = mergeFolders(dbMap, syncMap);
        folderDBService.rewrite(list);
        FirebaseAppDatabase.saveFolders(list);
        return true;
    }

    /**
     * The later date wins, a tie keeps the local folder. A folder on one side only is kept when it
     * changed (local) or was uploaded (remote) after the last sync; otherwise the other side
     * deleted it.
     */
    private List<Folder> mergeFolders(Map<Long, Folder> dbFolders, Map<Long, FolderSync> syncFolders) {
        long lastSync = UserSettings.getInstance().getLastSync();
        List<Folder> folders = new ArrayList<>();
        for (Map.Entry<Long, Folder> entry : dbFolders.entrySet()) {
            Folder folderDB = entry.getValue();
            // remove leaves only remote-only folders in the map for the second loop, and it
            // changes the map passed in.
            FolderSync folderSync = syncFolders.remove(entry.getKey());
            if (folderSync == null) {
                // Strictly after the last sync: with last sync 1000, a local-only folder created
                // at 1000 is dropped and one created at 1001 is kept and flagged for upload.
                if (folderDB.getDate_create() > lastSync) {
                    folderDB.setUpdateSync(true);
                    folders.add(folderDB);
                }
            } else if (folderSync.getDateCreate() > folderDB.getDate_create()) {
                folders.add(folderSync.toDBModel());
            } else {
                folderDB.setUpdateSync(false);
                folderDB.setTimeSync(folderSync.getTimeSync());
                folders.add(folderDB);
            }
        }
        for (FolderSync folderSync : syncFolders.values()) {
            if (folderSync.getTimeSync() > lastSync) {
                // Remote-only folders are kept unflagged, with the remote sync time set on them.
                Folder folder = folderSync.toDBModel(false);
                folder.setTimeSync(folderSync.getTimeSync());
                folders.add(folder);
            }
        }
        return folders;
    }
}
