package org.soldalio.newbible.event;

/**
 * The reading pager moved to this page position.
 */
public class OnPageChangeEvent {

    private final int position;

    public OnPageChangeEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
