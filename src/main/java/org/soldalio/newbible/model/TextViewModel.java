/*
 * Pairs a verse with one of its marks. The two constructors take their arguments in opposite order
 * and each leaves exactly one of actionType and textSpan non-null; getDate relies on that.
 */
package org.soldalio.newbible.model;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;

/**
 * One favourites entry: either a whole-verse mark (actionType set, no span) or a mark on part of
 * the verse (textSpan set, actionType null).
 */
public class TextViewModel {

    private final Text text;
    private final ActionType actionType;
    private final TextSpan textSpan;

    public TextViewModel(Text text, ActionType actionType) {
        this.text = text;
        this.actionType = actionType;
        this.textSpan = null;
    }

    public TextViewModel(TextSpan textSpan, Text text) {
        this.text = text;
        this.actionType = null;
        this.textSpan = textSpan;
    }

    public Text getText() {
        return text;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public TextSpan getTextSpan() {
        return textSpan;
    }

    /**
     * When the mark was made, in milliseconds; 0 when unknown.
     */
    public long getDate() {
        Long date;
        // A null actionType means the span constructor was used, so textSpan is set and carries
        // its own date.
        if (actionType == null) {
            date = textSpan.getDate();
        } else {
            switch (actionType) {
                case BOOKMARK:
                    date = text.getBookmark_date();
                    break;
                case NOTE:
                    date = text.getNote_date();
                    break;
                case UNDERLINE:
                    date = text.getUnderline_date();
                    break;
                // COLOR and any other action land here and read the highlight date.
                default:
                    date = text.getHighlight_date();
            }
        }
        // Unboxing a null Long would throw, so a missing date becomes 0 and sorts as oldest in
        // newest-first orders.
        return date == null ? 0 : date;
    }
}
