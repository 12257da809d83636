/*
 * Feeds the chapter pager. FragmentStatePagerAdapter asks getItem for a page only when none is
 * kept, and it saves and drops pages that scroll away.
 */
package org.soldalio.newbible.adapter.pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import org.soldalio.newbible.fragment.PageFragment;

/**
 * One page per chapter across all books. A page knows only its position; PageFragment looks the
 * chapter up in ChapterCache.
 */
public class PageFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Fixed for the adapter's life, as there is no setter.
     */
    private int pagesCount;

    public PageFragmentAdapter(FragmentManager fm, int pagesCount) {
        super(fm);
        this.pagesCount = pagesCount;
    }

    @Override
    public Fragment getItem(int position) {
        PageFragment frag = new PageFragment();
        Bundle arguments = new Bundle();
        // The position travels in the arguments, which the fragment keeps when it is recreated.
        arguments.putInt(PageFragment.ARG_POSITION, position);
        frag.setArguments(arguments);
        frag.setSubFragment(true);
        return frag;
    }

    @Override
    public int getCount() {
        return pagesCount;
    }
}
