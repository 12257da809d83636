package org.soldalio.newbible.event;

/**
 * Asks MainActivity to stop the audio and open its default screen again.
 */
public class ReopenBaseFragmentEvent {

    private final boolean reopen;

    public ReopenBaseFragmentEvent(boolean reopen) {
        this.reopen = reopen;
    }
}
