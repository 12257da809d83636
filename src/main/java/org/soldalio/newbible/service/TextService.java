/*
 * Static helpers that reset one kind of mark on a Text, whether bookmark, underline, highlight or
 * note. Each clear sets the value off, its folder id to -1 and its date to 0, and clearActionType
 * picks the matching clear from an ActionType.
 */
package org.soldalio.newbible.service;

import java.util.List;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;

public abstract class TextService {
    public static void clearActionType(TextViewModel model) {
        clearActionType(model.getText(), model.getActionType());
    }

    public static void clearActionType(Text text, ActionType actionType) {
        // A null actionType throws NullPointerException here, and a type with no case leaves the
        // text unchanged.
        switch (actionType) {
            case BOOKMARK:
                clearBookmark(text);
                break;
            case UNDERLINE:
                clearUnderline(text);
                break;
            case COLOR:
                clearColor(text);
                break;
            case NOTE:
                clearNote(text);
                break;
            default:
                break;
        }
    }

    public static void clearBookmark(Text item) {
        item.setBookmark(false);
        item.setBookmark_folder_id(-1L);
        item.setBookmark_date(0L);
    }

    public static void clearUnderline(Text item) {
        item.setUnderline(null);
        item.setUnderline_folder_id(-1L);
        item.setUnderline_date(0L);
    }

    public static void clearColor(Text item) {
        item.setHighlight(null);
        item.setHighlight_folder_id(-1L);
        item.setHighlight_date(0L);
    }

    public static void clearNote(Text item) {
        item.setNote(null);
        item.setNote_folder_id(-1L);
        item.setNote_date(0L);
    }

    /**
     * Calls the Text's own clear methods for all four kinds on each item, changing the list's
     * objects in place; an empty list does nothing.
     */
    public static void clearAllType(List<Text> list){
        for (Text it:list){
            it.clearBookmark();
            it.clearUnderline();
            it.clearColor();
            it.clearNote();
        }
    }
}
