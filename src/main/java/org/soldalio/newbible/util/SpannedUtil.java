/*
 * Turns stored HTML verse text into spanned text, builds the coloured bold verse number, and marks
 * search hits in bold. replaceSearchOnBold finds the tags with TAG and runs one combined,
 * case-insensitive pattern of all the words over the text between tags only, so tag names and
 * attributes are never changed.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.text.SpannableString;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SpannedUtil {

    /**
     * Any run from < to the next >; it marks where tags are, not whether they are valid.
     */
    private static final Pattern TAG = Pattern.compile("<[^>]*>");

    /**
     * null reads as an empty text.
     */
    public static SpannableString fromHtml(String html) {
        return new SpannableString(HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    /**
     * The verse number in bold and in the colour given, as HTML: it renders to just the digits.
     * No number, or 0, gives "".
     */
    public static String prepareTextPositionText(Integer position, Context context, @ColorRes int colorRes) {
        if (position == null || position == 0) {
            return "";
        }
        int color = ContextCompat.getColor(context, colorRes);
        // The mask drops the alpha byte so the colour prints as six hex digits: an opaque
        // 0xFF1A2B3C becomes #1A2B3C.
        return "<font color=\"" + String.format("#%06X", 0xFFFFFF & color) + "\"><b>" + position + "</b></font>";
    }

    /**
     * Puts each found word of the HTML text in <b>, ignoring case, and only outside the tags. The
     * words come as the search query escaped them ("/?" for "?", doubled quotes). With wholeWord a
     * word must not have a letter or digit right before or after it.
     */
    public static String replaceSearchOnBold(String text, String[] words, boolean wholeWord, String ntext) {
        if (text == null || words == null) {
            return text;
        }
        List<String> list = new ArrayList<>();
        for (String word : words) {
            // Example: "why/?" becomes "why?". Null words turn into empty strings, which are
            // skipped below together with blanks and repeats.
            String w = word == null ? "" : word.replace("/?", "?").replace("\"\"", "\"").replace("''", "'");
            if (!w.trim().isEmpty() && !list.contains(w)) list.add(w);
        }
        if (list.isEmpty()) {
            return text;
        }
        // longest first, so a word is not cut by a shorter one it contains
        Collections.sort(list, (a, b) -> b.length() - a.length());
        StringBuilder regex = new StringBuilder();
        for (String w : list) {
            // quote makes characters such as ? and . match literally.
            regex.append(regex.length() > 0 ? "|" : "").append(Pattern.quote(w));
        }
        String body = "(?:" + regex + ")";
        if (wholeWord) {
            // The lookarounds check only the characters next to a match inside its segment, so a
            // hit at a segment's start or end passes. With "art", "heart" is skipped but "art," is
            // marked.
            body = "(?<![\\p{L}\\p{N}])" + body + "(?![\\p{L}\\p{N}])";
        }
        Pattern pattern = Pattern.compile(body, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        StringBuilder result = new StringBuilder();
        Matcher tags = TAG.matcher(text);
        int last = 0;
        while (tags.find()) {
            // Each segment between tags is matched on its own, and $0 wraps the text as found,
            // keeping its case.
            result.append(pattern.matcher(text.substring(last, tags.start())).replaceAll("<b>$0</b>"))
                    .append(tags.group());
            last = tags.end();
        }
        // The text after the last tag, or the whole text when there are no tags.
        return result.append(pattern.matcher(text.substring(last)).replaceAll("<b>$0</b>")).toString();
    }
}
