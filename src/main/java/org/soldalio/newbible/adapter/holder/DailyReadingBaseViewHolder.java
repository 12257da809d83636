/*
 * Gives daily reading rows one base with a bound backgroundView. It returns that view from
 * getBackgroundView, so the base holder can apply the page colour to it.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import butterknife.BindView;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

/**
 * Row of the daily reading list; its backgroundView takes the page colour.
 */
public abstract class DailyReadingBaseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    @BindView(R.id.backgroundView)
    View backgroundView;

    public DailyReadingBaseViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }
}
