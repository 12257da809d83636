/*
 * Callbacks from the action panel and its note dialog to the screen that owns the selected verses.
 * The add methods carry a position, the folder to file the item under and the text range. The
 * clear and remove methods act on a type, a range or one span. The rest report changes in the
 * panel's state.
 */
package org.soldalio.newbible.view.actionpanel;

import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;

/**
 * Actions chosen in the action panel and its note dialog. start and end give the selected part of
 * the verse; 0,0 means the whole selected verses.
 */
public interface ActionPanelListener {

    void onActionAddType(int position, ActionType actionType, long folderId, int start, int end);

    void onActionAddColor(int position, ColorUtil.ActionColor color, long folderId, int start, int end);

    void onActionAddNote(int position, String noteText, long folderId, int start, int end);

    void onActionSaveSpanNote(int position, TextSpan textSpan);

    void onActionClearType(ActionType actionType);

    void onActionClearTypeAll(int start, int end);

    void onRemoveSpan(TextSpan textSpan);

    void onRemoveSpan(TextSpan textSpan, boolean hidePanel);

    void onActionCancel();

    void onHideCursors();

    void onShowFullMode();

    void onHideFullMode();
}
