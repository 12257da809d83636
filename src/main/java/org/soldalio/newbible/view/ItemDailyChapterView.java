/*
 * Text view for one chapter entry. Its colour comes from an explicit colour resource or, when
 * there is none, from the chapter's mode. setChapterMode must be called before setModeColor,
 * because the mode is only read there.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * One chapter of a plan day, such as "Genesis 3,", in a FlowLayout.
 */
public class ItemDailyChapterView extends AppCompatTextView {

    /**
     * The chapter's book mode: 1 Old Testament, 2 New Testament, 3 apocrypha.
     */
    private int chapterMode;

    public ItemDailyChapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChapterMode(int chapterMode) {
        this.chapterMode = chapterMode;
    }

    public void setNameText(String text) {
        setText(text);
    }

    /**
     * 0 gives the reader's text colour, or the secondary colour for an apocrypha chapter.
     */
    public void setModeColor(int colorResId) {
        // A non-zero resource wins over the mode. Mode 3 uses the secondary colour. Every other
        // mode, including the unset value 0, takes the text colour from the reader settings.
        if (colorResId != 0) {
            ColorUtil.getInstance().setTextColor(this, colorResId);
        } else if (chapterMode == 3) {
            ColorUtil.getInstance().setTextColor(this, R.color.text_secondary);
        } else {
            SettingsTextStyleUtil.prepareSettingsTextColor(this);
        }
    }
}
