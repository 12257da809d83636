package org.soldalio.newbible.event;

/**
 * Posted a while after a fragment was opened from the drawer.
 */
public class OnOpenFragmentEvent {
}
