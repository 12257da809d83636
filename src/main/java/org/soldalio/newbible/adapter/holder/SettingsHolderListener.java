/*
 * Callbacks from the settings panels to the screen that hosts them.
 */
package org.soldalio.newbible.adapter.holder;

/**
 * What the settings panels tell the settings screen.
 */
public interface SettingsHolderListener {

    /**
     * A setting changed; the example redraws in the mode it shows.
     */
    void onSettingsChange();

    /**
     * A colour changed; the example redraws in day (true) or night (false) colours.
     */
    void onSettingsChange(boolean day);

    /**
     * The TTS device settings row was tapped; no SettingsChangeEvent follows this one.
     */
    void onTtsDeviceSettingsViewClick();
}
