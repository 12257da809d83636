package org.soldalio.newbible.event;

/**
 * Favourites data changed by a sync or a folder deletion; lists reload.
 */
public class SyncCompleteEvent {

    private final boolean success;

    public SyncCompleteEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
