/*
 * A callback pair for the wait between a play request and the first spoken verse, used to show and
 * hide progress.
 */
package org.soldalio.newbible.sound.listener.page;

/**
 * Told while the engine prepares the first verse of a play request: onInitStart when the request
 * is taken, onInitFinish when the speech starts.
 */
public interface SoundInitListener {

    void onInitStart();

    void onInitFinish();
}
