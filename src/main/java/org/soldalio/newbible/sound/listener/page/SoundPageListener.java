/*
 * The callback through which a reader follows the verse being spoken.
 */
package org.soldalio.newbible.sound.listener.page;

/**
 * Told of each verse the audio starts to read: its page position and its rank.
 */
public interface SoundPageListener {

    void onNextSoundPage(int page, int verse);
}
