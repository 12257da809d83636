package org.soldalio.newbible.event;

/**
 * Asks the reading screen to hide its swipe hint.
 */
public class PagesSwipeHintHideEvent {
}
