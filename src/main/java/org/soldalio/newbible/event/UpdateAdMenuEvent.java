package org.soldalio.newbible.event;

/**
 * The no-ads state may have changed; the drawer re-reads whether to show its no-ads item.
 */
public class UpdateAdMenuEvent {
}
