/*
 * Names the four display states the action panel switches between. The constants carry no data.
 */
package org.soldalio.newbible.view.actionpanel;

/**
 * What the action panel shows: MINI and HIDE only the action button, FULL the whole panel, REMOVE
 * the remove-span row.
 */
public enum ActionMode {
    MINI,
    HIDE,
    FULL,
    REMOVE
}
