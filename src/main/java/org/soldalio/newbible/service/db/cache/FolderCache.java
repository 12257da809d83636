/*
 * Holds a map from folder server id to title that is always replaced whole by one of the two
 * setters, never edited in place. getNameById fills it lazily by asking FolderDBService for all
 * folders.
 */
package org.soldalio.newbible.service.db.cache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;

/**
 * Folder titles by server_id, the id that marked texts and spans store as their folder id. The
 * default folder has server_id 0. FolderDBService puts every full listing here.
 */
public class FolderCache {

    /**
     * null until the first listing arrives; getNameById uses this to decide whether to read.
     */
    private Map<Long, String> names;

    private abstract static class SingletonHelper {
        private static final FolderCache INSTANCE = new FolderCache();
    }

    private FolderCache() {
    }

    public static FolderCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void setNewModels(List<Folder> folders) {
        Map<Long, String> map = new HashMap<>();
        for (Folder folder : folders) {
            // When folders share a server_id, the title of the last one in the list is kept.
            map.put(folder.getServer_id(), folder.getTitle());
        }
        names = map;
    }

    public void setNewViewModels(List<FolderViewModel> folderViewModels) {
        Map<Long, String> map = new HashMap<>();
        for (FolderViewModel model : folderViewModels) {
            map.put(model.getFolder().getServer_id(), model.getFolder().getTitle());
        }
        names = map;
    }

    /**
     * Reads the folders first if none were listed yet. "" for an unknown or null id.
     */
    public String getNameById(Long serverId) {
        if (names == null) {
            // The result is discarded. names is filled only if readAll stores its listing here; if
            // it stays null, every lookup gives "".
            DaoServiceFactory.getInstance().getService(FolderDBService.class).readAll();
        }
        String name = names == null || serverId == null ? null : names.get(serverId);
        return name == null ? "" : name;
    }
}
