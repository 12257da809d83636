/*
 * The four states of a sound button, for plain play and for repeat.
 */
package org.soldalio.newbible.sound.util;

/**
 * What a sound button does when tapped; each has its icon in DrawableUtil.
 */
public enum SoundAction {
    PLAY_ACTION,
    PAUSE_ACTION,
    PLAY_REPEAT_ACTION,
    PAUSE_REPEAT_ACTION
}
