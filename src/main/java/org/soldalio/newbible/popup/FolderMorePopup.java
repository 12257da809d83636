/*
 * Builds a fresh androidx PopupMenu on every call and wires its three items to the OnMoreListener
 * given at construction. Each item passes on the adapter position that was passed when the menu
 * opened.
 */
package org.soldalio.newbible.popup;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import easy.bible.read.understand.simple.R;

/**
 * The "more" menu of a folder row: rename, delete, and pin or unpin it above the divider.
 */
public class FolderMorePopup {

    /**
     * Item ids local to this menu; they only need to differ from each other and from Menu.NONE,
     * which is 0.
     */
    private static final int RENAME = 1;
    private static final int DELETE = 2;
    private static final int FIX = 3;

    private final OnMoreListener listener;

    public FolderMorePopup(OnMoreListener listener) {
        this.listener = listener;
    }

    /**
     * @param fix whether the folder is pinned now; the pin item offers the opposite
     */
    public void showPopup(View anchor, int adapterPosition, Boolean fix) {
        // A null fix counts as not pinned, so the item then offers to pin.
        final boolean fixed = Boolean.TRUE.equals(fix);
        PopupMenu popupMenu = new PopupMenu(anchor.getContext(), anchor);
        Menu menu = popupMenu.getMenu();
        menu.add(Menu.NONE, RENAME, Menu.NONE, R.string.folder_rename);
        menu.add(Menu.NONE, DELETE, Menu.NONE, R.string.delete);
        menu.add(Menu.NONE, FIX, Menu.NONE, fixed ? R.string.folder_unfix : R.string.folder_fix);
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case RENAME:
                    listener.onFolderRename(adapterPosition);
                    return true;
                case DELETE:
                    listener.onFolderDelete(adapterPosition);
                    return true;
                case FIX:
                    // Passes the new state, the opposite of the one the menu was built with; for
                    // example, an unpinned folder sends true.
                    listener.onFolderFix(adapterPosition, !fixed);
                    return true;
            }
            // Returning false leaves any other item to the default menu handling.
            return false;
        });
        popupMenu.show();
    }

    public interface OnMoreListener {
        void onFolderRename(int adapterPosition);

        void onFolderDelete(int adapterPosition);

        void onFolderFix(int adapterPosition, boolean fix);
    }
}
