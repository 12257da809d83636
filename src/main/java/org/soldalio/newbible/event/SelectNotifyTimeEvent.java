package org.soldalio.newbible.event;

import org.soldalio.newbible.model.NotifyModel;

/**
 * A plan reminder was set in NotifyDialog.
 */
public class SelectNotifyTimeEvent {

    private final NotifyModel notifyModel;

    public SelectNotifyTimeEvent(NotifyModel notifyModel) {
        this.notifyModel = notifyModel;
    }

    public NotifyModel getNotifyModel() {
        return notifyModel;
    }
}
