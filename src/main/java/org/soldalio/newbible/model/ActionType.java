/*
 * The kinds of mark a verse, or part of one, can carry.
 */
package org.soldalio.newbible.model;

/**
 * The four marks a verse can carry. FolderPageFragmentAdapter gives one tab to each after the "all"
 * tab, in this order, so there must stay exactly four.
 */
public enum ActionType {
    BOOKMARK,
    NOTE,
    UNDERLINE,
    COLOR
}
