package org.soldalio.newbible.event;

/**
 * The navigation drawer has opened.
 */
public class DrawerOpenedEvent {

    private final boolean opened;

    public DrawerOpenedEvent(boolean opened) {
        this.opened = opened;
    }
}
