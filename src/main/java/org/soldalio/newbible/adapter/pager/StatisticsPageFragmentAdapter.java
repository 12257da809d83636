/*
 * Feeds a three-page statistics pager: each page is a StatisticsPageFragment given a chapter mode
 * equal to its position, and getPageTitle gives the matching localized title.
 */
package org.soldalio.newbible.adapter.pager;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.fragment.StatisticsPageFragment;

public class StatisticsPageFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept only to resolve the title strings in getPageTitle.
     */
    private Context context;

    public StatisticsPageFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.statistics_my_progress);
            case 1:
                return context.getString(R.string.statistics_old_testament);
            case 2:
                return context.getString(R.string.statistics_new_testament);
        }
        // Positions outside the three pages get an empty title.
        return "";
    }

    @Override
    public StatisticsPageFragment getItem(int position) {
        StatisticsPageFragment frag = new StatisticsPageFragment();
        frag.setSubFragment(true);

        int mode;
        // Positions above 1 all map to mode 2, so the mode stays within 0 to 2 even for an
        // unexpected position.
        if (position > 1) {
            mode = 2;
        } else if (position == 1) {
            mode = 1;
        } else {
            mode = 0;
        }
        frag.setChapterMode(mode);
        return frag;
    }


    @Override
    public int getCount() {
        return 3;
    }

}
