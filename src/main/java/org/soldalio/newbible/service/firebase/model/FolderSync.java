/*
 * Carries one folder between the local Folder entity and its cloud form. The constructor copies a
 * local row with the given sync time, and toDBModel rebuilds an entity with a null local id and
 * the given update-sync flag.
 */
package org.soldalio.newbible.service.firebase.model;

import org.soldalio.newbible.dao.model.Folder;

/**
 * A folder as synced to the cloud, keyed by its server id (marks refer to folders by it).
 */
public class FolderSync {

    private Long serverId;
    private String title;
    private Boolean fix;
    private long dateCreate;
    private long timeSync;

    public FolderSync() {
    }

    public FolderSync(Folder folder, long timeSync) {
        serverId = folder.getServer_id();
        title = folder.getTitle();
        fix = folder.getFix();
        // A null creation date becomes 0, which never wins a date comparison in the folder merge:
        // remote 0 is never later, and a tie keeps the local copy.
        dateCreate = folder.getDate_create() == null ? 0 : folder.getDate_create();
        this.timeSync = timeSync;
    }

    public Long getServerId() {
        return serverId;
    }

    public long getDateCreate() {
        return dateCreate;
    }

    public long getTimeSync() {
        return timeSync;
    }

    /**
     * A remote folder taken over locally, marked to be stamped again on upload.
     */
    public Folder toDBModel() {
        return toDBModel(true);
    }

    /**
     * A local folder with these values and no local id; its sync time is left to the caller.
     */
    public Folder toDBModel(boolean updateSync) {
        Folder folder = new Folder(null, title, fix, dateCreate, serverId);
        folder.setUpdateSync(updateSync);
        return folder;
    }
}
