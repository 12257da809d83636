/*
 * Divider row in the root content list. Its color is picked from the day/night setting once at
 * construction, and it takes no data.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import butterknife.BindView;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.util.Settings;

public class ContentRootDividerViewHolder extends ContentRootBaseViewHolder {

    @BindView(R.id.divider)
    View divider;

    public ContentRootDividerViewHolder(View itemView) {
        super(itemView);
        divider.setBackgroundResource(Settings.getInstance().isDayMode() ? R.color.content_divider : R.color.divider_n);
    }

    /**
     * Nothing to bind; the row looks the same for any item.
     */
    @Override
    public void updateView(Object obj) {
    }
}
