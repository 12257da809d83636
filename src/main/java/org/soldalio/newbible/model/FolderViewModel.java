/*
 * Wraps a folder for the favourites list with its entry count and the default-folder flag. The
 * copy constructor keeps the folder and flag and replaces only the count.
 */
package org.soldalio.newbible.model;

import org.soldalio.newbible.dao.model.Folder;

/**
 * A folder in the favourites list with the number of its entries. The default folder is the
 * built-in one with id 0, which is not stored.
 */
public class FolderViewModel {

    private final Folder folder;
    private int count;
    private final boolean defaultFolder;

    /**
     * A plain folder starts with a count of zero and is never the default one.
     */
    public FolderViewModel(Folder folder) {
        this(folder, 0, false);
    }

    public FolderViewModel(Folder folder, int count, boolean defaultFolder) {
        this.folder = folder;
        this.count = count;
        this.defaultFolder = defaultFolder;
    }

    /**
     * The same folder with a new count.
     */
    public FolderViewModel(FolderViewModel model, int count) {
        this(model.getFolder(), count, model.isDefaultFolder());
    }

    public Folder getFolder() {
        return folder;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isDefaultFolder() {
        return defaultFolder;
    }
}
