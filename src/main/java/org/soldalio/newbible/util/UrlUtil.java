/*
 * Wraps a verse span's URL string in a Link model, giving null when the string is null or has
 * length zero.
 */
package org.soldalio.newbible.util;

import android.text.TextUtils;

import org.soldalio.newbible.model.Link;

public abstract class UrlUtil {

    /**
     * The link of a URL span in a verse; null for an empty URL.
     */
    public static Link getLinkUrlModel(String url) {
        return TextUtils.isEmpty(url) ? null : new Link(url);
    }
}
