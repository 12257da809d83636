package org.soldalio.newbible.event;

/**
 * Asks the reading screen to show the wait dialog while speech is being prepared.
 */
public class ShowAudioWaitDialogEvent {
}
