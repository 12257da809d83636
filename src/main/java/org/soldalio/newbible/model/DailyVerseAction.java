/*
 * Actions offered on a daily verse, from sharing to deleting.
 */
package org.soldalio.newbible.model;

public enum DailyVerseAction {
    SHARE,
    COPY,
    EDIT,
    UPDATE,
    DELETE
}
