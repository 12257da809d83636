/*
 * Builds SQL text rather than bound parameters, so each word is pasted straight into the query.
 * Every word must match either the given column with its tag and attribute names removed, or the
 * Ntext column.
 */
package org.soldalio.newbible.service.db;

import org.soldalio.newbible.dao.db.TextDao;

/**
 * Search condition that keeps a word from matching only inside the HTML markup of a verse: a tag
 * or attribute name equal to the word ("<i", "</i", " class=") does not count as a match.
 */
abstract class SqlHtmlTagUtil {

    /**
     * One " AND (...)" per word, to append to a WHERE clause; "" for no words. The words come
     * escaped for LIKE ... ESCAPE '/' and for quotes, as TextDBService.search prepares them.
     */
    static String getIgnoreTagsAndAttributeQuery(String column, String[] words) {
        StringBuilder query = new StringBuilder();
        for (String word : words) {
            // Empty words add nothing, so input made only of empty words also gives "".
            if (word.isEmpty()) continue;
            // Lower-cased to match the LOWER() applied to the columns; toLowerCase uses the
            // default locale.
            String w = word.toLowerCase();
            // With the word "i", "<i>x</i>" becomes "<>x</>" before LIKE '%i%', so it no longer
            // matches, while an "i" in the plain text still does. The second LIKE always tests
            // Ntext, whatever column is passed in.
            query.append(" AND (REPLACE(REPLACE(REPLACE(LOWER(").append(column).append("), '<").append(w)
                    .append("', '<'), '</").append(w).append("', '</'), ' ").append(w).append("=', ' =') LIKE '%")
                    .append(w).append("%' ESCAPE '/' OR LOWER(").append(TextDao.Properties.Ntext.name)
                    .append(") LIKE '%").append(w).append("%' ESCAPE '/')");
        }
        return query.toString();
    }
}
