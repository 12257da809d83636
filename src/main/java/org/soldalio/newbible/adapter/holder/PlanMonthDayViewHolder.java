/*
 * Binds one PlanDay as a child row of an expandable month list. It works out the day's date from
 * the plan start, shows whether the day is read, and rebuilds one chapter view per PlanChapterDay
 * in a flow layout. Chapter titles come from ChapterCache by chapter order.
 */
package org.soldalio.newbible.adapter.holder;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;

import easy.bible.read.understand.simple.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.view.FlowLayout;
import org.soldalio.newbible.view.ItemDailyChapterView;

/**
 * One day of a plan under its month: its number and date, whether it is read, and its chapters.
 */
public class PlanMonthDayViewHolder extends ChildViewHolder<PlanDay> {

    @BindView(R.id.dayTextView)
    TextView dayTextView;
    @BindView(R.id.completeDayCheckBox)
    AppCompatCheckBox completeDayCheckBox;
    @BindView(R.id.chaptersFlowLayout)
    FlowLayout chaptersFlowLayout;
    /**
     * Formats dates as month/day/year, with two digits for month and day and no explicit locale.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

    public PlanMonthDayViewHolder(View itemView) {
        super(itemView);
        // Binds the annotated fields before the colour call below uses dayTextView.
        ButterKnife.bind(this, itemView);
        SettingsTextStyleUtil.prepareSettingsTextColor(dayTextView);
    }

    /**
     * Day 1 falls on startDate. The chapters of the day are already those of mode modeId.
     */
    public void updateView(PlanDay planDay, int modeId, long startDate) {
        // Day 1 adds nothing, and day 3 adds 2 × 86,400,000 ms. Because DAY_IN_MILLIS is a long,
        // the product is computed as a long.
        long dayMillis = startDate + (planDay.getDay() - 1) * DateUtils.DAY_IN_MILLIS;
        dayTextView.setText(itemView.getContext().getString(R.string.daily_reading_day_date,
                planDay.getDay(), dateFormat.format(new Date(dayMillis))));
        completeDayCheckBox.setChecked(planDay.isReaded());
        // Cleared first, because a recycled holder still holds the previous day's chapter views.
        chaptersFlowLayout.removeAllViews();
        List<PlanChapterDay> chapterDays = planDay.getPlanChapterDays();
        // With no chapter list, the row shows only the day and its check box.
        if (chapterDays == null) return;
        for (int i = 0; i < chapterDays.size(); i++) {
            PlanChapterDay chapterDay = chapterDays.get(i);
            Chapter chapter = ChapterCache.getInstance().getChapterByOrder(chapterDay.getChapter_order());
            ItemDailyChapterView chapterView = (ItemDailyChapterView) LayoutInflater.from(itemView.getContext())
                    .inflate(R.layout.item_daily_chapter, chaptersFlowLayout, false);
            // A chapter missing from the cache gets mode 0 and, below, an empty title instead of
            // failing.
            chapterView.setChapterMode(chapter == null ? 0 : chapter.getMode());
            // The checks run in order. A viewed chapter or a read day gets the secondary text
            // colour first; otherwise a chapter with mode 2 gets red; otherwise 0 is passed.
            chapterView.setModeColor(chapterDay.isViewed() || planDay.isReaded() ? R.color.text_secondary
                    : chapter != null && chapter.getMode() == 2 ? R.color.red_text : 0);
            // Every name except the last ends with a comma, so three chapters read "X 1," "X 2,"
            // "X 3".
            chapterView.setNameText((chapter == null ? "" : chapter.getTitle()) + " " + chapterDay.getChapter_num()
                    + (i < chapterDays.size() - 1 ? "," : ""));
            chaptersFlowLayout.addView(chapterView);
        }
    }
}
