package org.soldalio.newbible.event;

/**
 * Audio left this page; it stops marking the read verse.
 */
public class SoundStopPageEvent {

    private final int page;

    public SoundStopPageEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
