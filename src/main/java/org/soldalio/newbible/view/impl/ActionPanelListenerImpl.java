/*
 * Implements every ActionPanelListener callback as a method that does nothing, so an event a
 * subclass leaves unhandled is dropped without error.
 */
package org.soldalio.newbible.view.impl;

import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.actionpanel.ActionPanelListener;

/**
 * ActionPanelListener with empty bodies, so callers override only what they need.
 */
public class ActionPanelListenerImpl implements ActionPanelListener {

    /**
     * The add callbacks carry the item position, folderId and the start and end of the range;
     * unless overridden, the request has no effect.
     */
    @Override
    public void onActionAddType(int position, ActionType actionType, long folderId, int start, int end) {
    }

    @Override
    public void onActionAddColor(int position, ColorUtil.ActionColor color, long folderId, int start, int end) {
    }

    @Override
    public void onActionAddNote(int position, String noteText, long folderId, int start, int end) {
    }

    @Override
    public void onActionSaveSpanNote(int position, TextSpan textSpan) {
    }

    @Override
    public void onActionClearType(ActionType actionType) {
    }

    @Override
    public void onActionClearTypeAll(int start, int end) {
    }

    @Override
    public void onRemoveSpan(TextSpan textSpan) {
    }

    /**
     * Neither onRemoveSpan overload calls the other, so a subclass that needs both signatures
     * handled must override each.
     */
    @Override
    public void onRemoveSpan(TextSpan textSpan, boolean hidePanel) {
    }

    @Override
    public void onActionCancel() {
    }

    @Override
    public void onHideCursors() {
    }

    @Override
    public void onShowFullMode() {
    }

    @Override
    public void onHideFullMode() {
    }
}
