/*
 * An unchanging pair of page position and starting rank. The settings example passes its negative
 * mode id as the page position, with rank 0.
 */
package org.soldalio.newbible.sound.model;

/**
 * The item a sound button plays: a page position and the rank of the verse to start from.
 */
public class SoundButtonModel {

    private int pagePosition;
    private int rank;

    public SoundButtonModel(int pagePosition, int rank) {
        this.pagePosition = pagePosition;
        this.rank = rank;
    }

    public int getPagePosition() {
        return pagePosition;
    }

    public int getRank() {
        return rank;
    }
}
