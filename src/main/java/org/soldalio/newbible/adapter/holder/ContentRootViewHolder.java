/*
 * Shows a chapter title in the root content list and colors it by chapter mode. Mode 2 gets the
 * red text color; any other mode gets the color from the text style settings. updateTextColor is
 * protected so subclasses can replace the coloring, as the last-row holder does.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class ContentRootViewHolder extends ContentRootBaseViewHolder {

    @BindView(R.id.chapterTextView)
    TextView chapterTextView;
    @BindView(R.id.backgroundView)
    View backgroundView;

    public ContentRootViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void updateView(Object obj) {
        Chapter chapter = (Chapter)obj;
        // A null item leaves the row showing whatever it was last bound to.
        if (chapter == null){
            return;
        }
        chapterTextView.setText(chapter.getTitle());
        updateTextColor(chapter);
        chapterTextView.invalidate();
    }

    protected void updateTextColor(Chapter chapter){
        // mode 2 marks chapters shown in red
        if (chapter.getMode().intValue() != 2){
            SettingsTextStyleUtil.prepareSettingsTextColor(chapterTextView);
        } else {
            ColorUtil.getInstance().setTextColor(chapterTextView, R.color.red_text);
        }
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }
}
