package org.soldalio.newbible.event;

/**
 * The reading screen asks the page at this pager position to clear its verse selection.
 */
public class HideSelectedEvent {

    private final int position;

    public HideSelectedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
