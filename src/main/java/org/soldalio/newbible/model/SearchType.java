/*
 * Five constants with no fields; their declaration order gives each its ordinal.
 */
package org.soldalio.newbible.model;

/**
 * Where a search looks: the whole Bible, one testament, the Apocrypha or the current book.
 */
public enum SearchType {
    ALL,
    OT,
    NT,
    AP,
    CURRENT
}
