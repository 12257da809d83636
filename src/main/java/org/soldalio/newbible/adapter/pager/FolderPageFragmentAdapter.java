/*
 * Supplies the pages of a filter pager: page 0 has no action type, pages 1 to 3 each carry one
 * action type, and every later page carries the COLOR type plus a color index. Each page is a new
 * FolderPageFragment whose arguments hold that type and index together with the filter fields kept
 * here. getCustomTabView builds the matching tab for each position from the same position scheme.
 */
package org.soldalio.newbible.adapter.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.fragment.FolderPageFragment;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;

public class FolderPageFragmentAdapter extends FragmentStatePagerAdapter {

    //filter data
    private long rootId;
    private boolean folder;
    private boolean allFolders;
    /**
     * Read only when getItem builds a page, so setSearchText reaches only pages created after it;
     * null until set.
     */
    private String searchText;

    public FolderPageFragmentAdapter(FragmentManager fm, long rootId, boolean folder, boolean allFolders) {
        super(fm);
        this.rootId = rootId;
        this.folder = folder;
        this.allFolders = allFolders;
    }

    @Override
    public Fragment getItem(int position) {
        FolderPageFragment frag = new FolderPageFragment();
        Bundle arguments = new Bundle();
        ActionType actionType = null;
        int color = -1;
        // Page 0 leaves actionType null, so its fragment gets no action type; color stays -1 on
        // every page except the color pages.
        switch (position) {
            case 0:
                break;
            case 1:
                actionType = ActionType.BOOKMARK;
                break;
            case 2:
                actionType = ActionType.NOTE;
                break;
            case 3:
                actionType = ActionType.UNDERLINE;
                break;
            default:
                actionType = ActionType.COLOR;
                // Color pages come after the action-type pages, so the index is the position minus
                // the action type count; if ActionType had 5 values, position 5 would give color 0
                // and position 7 color 2.
                color = position - ActionType.values().length;
        }

        arguments.putSerializable("actionType", actionType);
        arguments.putInt("color", color);
        arguments.putString("searchText", searchText);
        arguments.putLong("rootId", rootId);
        arguments.putBoolean("folder", folder);
        arguments.putBoolean("allFolders", allFolders);
        frag.setArguments(arguments);
        frag.setSubFragment(true);
        frag.setPagerPosition(position);
        return frag;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }


    @Override
    public int getCount() {
        // Every position from the action type count upward maps to one color, matching getItem's
        // default branch.
        return ActionType.values().length + ColorUtil.ActionColor.values().length;
    }


    public View getCustomTabView(ViewGroup parent, int position) {
        if (position >= ActionType.values().length) {
            // The cast needs the color layout's root to be a RelativeLayout; its first child is
            // the view that ColorUtil colors for this index.
            final RelativeLayout itemView = (RelativeLayout) getPageTabView(position, parent);
            ColorUtil.prepareColorViewByPosition(itemView.getChildAt(0), position - ActionType.values().length);
            return itemView;
        }
        return getPageTabView(position, parent);
    }

    private View getPageTabView(int position, ViewGroup parent) {
        int layout;
        switch (position) {
            case 0:
                layout = R.layout.item_all;
                break;
            case 1:
                layout = R.layout.item_bookmark;
                break;
            case 2:
                layout = R.layout.item_note;
                break;
            case 3:
                layout = R.layout.item_highlight;
                break;
            default: {
                layout = R.layout.item_filter_color;
            }
        }
        // Inflated against the parent for its layout params but not attached, so the caller adds
        // the view to the tab itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        preparePositionView(view, position);
        return view;
    }

    private void preparePositionView(View view, int position) {
        // Color tabs have no case here; getCustomTabView prepares them instead.
        switch (position) {
            case 0:
                ColorUtil.getInstance().prepareTextMode(view);
                break;
            case 1:
            case 2:
            case 3:
                ColorUtil.getInstance().prepareIconMode(view);
        }
    }
}
