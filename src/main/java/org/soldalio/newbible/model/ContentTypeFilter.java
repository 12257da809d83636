/*
 * Filters are stored by name and read back with parseValue, which falls back to ALL.
 */
package org.soldalio.newbible.model;

/**
 * Book filter of the contents: all books, Old Testament, New Testament or Apocrypha.
 */
public enum ContentTypeFilter {
    ALL,
    OT,
    NT,
    AP;

    /**
     * Reads back a name written by name(); an empty or unknown name gives ALL.
     */
    public static ContentTypeFilter parseValue(String value) {
        // The match is exact and case-sensitive; a null value also gives ALL, since equals(null)
        // is false.
        for (ContentTypeFilter filter : values()) {
            if (filter.name().equals(value)) {
                return filter;
            }
        }
        return ALL;
    }
}
