/*
 * A per-page or per-mode callback, registered in SoundHelper, for the end or failure of a reading.
 */
package org.soldalio.newbible.sound.listener.page;

/**
 * Registered under a page position (or a mode id such as the settings example's) to hear that its
 * audio stopped or failed.
 */
public interface SoundVerseListener {

    void onPauseSound(int id);

    void onPlayError(String message);
}
