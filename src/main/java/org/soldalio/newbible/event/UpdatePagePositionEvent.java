package org.soldalio.newbible.event;

/**
 * The reading pager was moved to the saved last page; pages scroll to their saved verse.
 */
public class UpdatePagePositionEvent {

    private final boolean moved;

    public UpdatePagePositionEvent(boolean moved) {
        this.moved = moved;
    }
}
