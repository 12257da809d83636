package org.soldalio.newbible.event;

/**
 * Asks the favourites screen to close and open the reading screen at the saved last page.
 */
public class DoOpenMainActivityEvent {

    private final boolean reload;

    public DoOpenMainActivityEvent(boolean reload) {
        this.reload = reload;
    }
}
