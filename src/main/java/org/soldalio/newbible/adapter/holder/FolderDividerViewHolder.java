/*
 * Divider row in a folder list whose only work is coloring the divider for day or night mode once
 * at construction; it binds no data.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.util.Settings;

public class FolderDividerViewHolder extends FolderBaseViewHolder {

    @BindView(R.id.divider)
    View divider;

    public FolderDividerViewHolder(View itemView) {
        super(itemView);
        int dividerColorId = Settings.getInstance().isDayMode() ? R.color.content_divider : R.color.divider_n;
        divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), dividerColorId));
    }

    /**
     * Left empty because every divider row looks the same.
     */
    @Override
    public void updateView(Object obj) {

    }
}
