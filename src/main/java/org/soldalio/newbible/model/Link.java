/*
 * Holds the URL of a tapped link, which PageFragment opens with a view intent.
 */
package org.soldalio.newbible.model;

/**
 * A link tapped in a verse, as UrlUtil reads it from the span's URL.
 */
public class Link {

    private final String url;

    public Link(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
