/*
 * Chapter row variant that paints its background with the page color from settings. It always uses
 * the last-item text color, whatever the chapter mode.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class ContentRootLastViewHolder extends ContentRootViewHolder {
    public ContentRootLastViewHolder(View itemView) {
        super(itemView);

        backgroundView.setBackgroundColor(Settings.getInstance().getPageBgColor());
    }

    @Override
    protected void updateTextColor(Chapter chapter) {
        ColorUtil.getInstance().setTextColor(chapterTextView, R.color.content_button_text_last);
    }

    @Override
    public View getBackgroundView() {
        // Returns null even though backgroundView is bound, so the view colored in the constructor
        // is not handed out through this method.
        return null;
    }
}
