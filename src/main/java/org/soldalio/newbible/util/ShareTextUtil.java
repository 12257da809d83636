/*
 * Formats verses as plain text for sharing. One prepareText labels each verse with its chapter
 * name, chapter number and position. The other writes a single reference for a whole selection,
 * folding consecutive positions into ranges, and can list each verse after it. Both get chapter
 * names from ChapterCache and turn verse HTML into plain characters through Html.fromHtml.
 */
package org.soldalio.newbible.util;

import android.text.Html;

import java.util.List;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.cache.ChapterCache;

public abstract class ShareTextUtil {

    public static String prepareText(List<Text> textList) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < textList.size(); i++) {
            Text textModel = textList.get(i);
            text.append(ChapterCache.getInstance().getChapterNameById(textModel.getChapter_id()));
            text.append(" ").append(Integer.toString(textModel.getChapter_num())).append(":").append(Integer.toString(textModel.getPosition())).append("\n")
                    .append(Html.fromHtml(textModel.getText()));
            // A blank line goes between entries but not after the last one; an empty list gives an
            // empty string.
            if (i != textList.size() - 1) {
                text.append("\n\n");
            }
        }
        return text.toString();
    }

    public static String prepareText(List<Text> textList, long chapterId, int chapterNum, boolean textDescription) {
        StringBuilder sbPosition = new StringBuilder();
        if (!textList.isEmpty()) {
            sbPosition.append(getPosition(textList, 0));
        }
        boolean printSeparator = false;
        // Positions 1,2,3,5,7,8 give "1-3,5,7-8": printSeparator marks an open run, which is
        // closed with "-end" at the next gap or at the end of the list. Only neighbours whose
        // positions differ by exactly one are joined, so duplicate or descending positions each
        // appear as separate entries.
        for (int i = 1; i < textList.size(); i++) {
            if (textList.get(i - 1).getPosition() + 1 != textList.get(i).getPosition()) {
                if (!printSeparator) {
                    sbPosition.append(",").append(getPosition(textList, i));
                } else {
                    printSeparator = false;
                    sbPosition.append("-").append(getPosition(textList, i - 1)).append(",").append(getPosition(textList, i));
                }
            } else {
                if (i + 1 == textList.size()) {
                    sbPosition.append("-").append(getPosition(textList, i));
                } else {
                    printSeparator = true;
                }
            }
        }

        StringBuilder result = new StringBuilder();
        // With no verses the reference is just the chapter name and number, with no colon.
        result.append(ChapterCache.getInstance().getChapterNameById(chapterId)).append(" ")
                .append(Integer.toString(chapterNum))
                .append(!textList.isEmpty() ? ":" + sbPosition.toString() : "");
        if (textDescription) {
            for (Text textModel : textList) {
                result.append("\n[").append(textModel.getPosition()).append("]").append(Html.fromHtml(textModel.getText()));
            }
        }
        return result.toString();
    }

    private static String getPosition(List<Text> textList, int i) {
        return Integer.toString(textList.get(i).getPosition());
    }

}
