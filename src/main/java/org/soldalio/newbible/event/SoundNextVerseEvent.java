package org.soldalio.newbible.event;

/**
 * Audio moved on to this verse of this page; changePage tells whether the pager had to turn.
 */
public class SoundNextVerseEvent {

    private final int verse;
    private final int page;
    private final boolean changePage;

    public SoundNextVerseEvent(int verse, int page, boolean changePage) {
        this.verse = verse;
        this.page = page;
        this.changePage = changePage;
    }

    public int getVerse() {
        return verse;
    }

    public int getPage() {
        return page;
    }

    public boolean isChangePage() {
        return changePage;
    }
}
