/*
 * Shows a favorites entry as a chapter title with a count badge, both taken from a
 * ChapterViewModel. Badge colors are fixed at construction from the day/night setting. The title
 * color is picked on each bind, red for chapter mode 2, and then passed through the text style
 * settings.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class FavoritesBookViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.chapterTextView)
    TextView chapterTextView;
    @BindView(R.id.countTextView)
    TextView countTextView;

    public FavoritesBookViewHolder(View itemView) {
        super(itemView);
        boolean isDay = Settings.getInstance().isDayMode();
        int colorId = isDay ? R.color.content_button_text : R.color.label_text_n;
        ColorUtil.getInstance().setTextColor(countTextView, colorId);
        countTextView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),
                isDay ? R.color.daily_reading_mode_color_1 : R.color.label_bg_n));
    }

    @Override
    public void updateView(Object obj) {
        ChapterViewModel chapterData = (ChapterViewModel) obj;
        // Past this check, getChapter() is dereferenced without a test, so the model must hold a
        // chapter.
        if (chapterData == null){
            return;
        }
        // Day and night use different default colors; the red for mode 2 is the same in both.
        int defColorId = Settings.getInstance().isDayMode() ? R.color.content_button_text : R.color.content_button_text_n;
        // mode 2 marks chapters shown in red
        int colorId = chapterData.getChapter().getMode().intValue() != 2 ? defColorId : R.color.red_text;

        ColorUtil.getInstance().setTextColor(chapterTextView, colorId);
        chapterTextView.setText(chapterData.getChapter().getTitle());
        // Integer.toString is needed because setText(int) would treat the count as a string
        // resource id.
        countTextView.setText(Integer.toString(chapterData.getCount()));
        // Runs last, so any color it sets replaces the one chosen above.
        SettingsTextStyleUtil.prepareSettingsTextColor(chapterTextView);
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }
}
