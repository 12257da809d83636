/*
 * Lets the user pick a day of a plan and lists that day's chapters as labels in a flow layout.
 * init sets the picker range and subscribes to its changes, and setModels supplies the days.
 * Either event renders the day at picker value minus one, so day 1 maps to list index 0. Label
 * views stay in the flow layout and are reused: all are hidden, more are inflated only when a day
 * needs more than exist, and then the first n are shown.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import easy.bible.read.understand.simple.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.view.observable.RxCustomView;

public class SelectPlanDialogView extends RelativeLayout {
    @BindView(R.id.textTextView)
    TextView textTextView;
    @BindView(R.id.topDivider)
    View topDivider;
    @BindView(R.id.dayPicker)
    NumberPicker dayPicker;
    @BindView(R.id.chaptersFlowLayout)
    FlowLayout chaptersFlowLayout;
    /**
     * Indexed by day minus one. It is null until setModels is called, and updateChapterList
     * tolerates that.
     */
    private List<PlanDay> models;

    public SelectPlanDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this, this);

    }

    public void init(int dayCount) {
        int dividerId = Settings.getInstance().isDayMode() ? R.color.daily_verses_divider : R.color.divider_n;
        topDivider.setBackgroundColor(ContextCompat.getColor(getContext(), dividerId));

        dayPicker.setMinValue(1);
        // The picker is 1-based; with dayCount 30 it spans days 1 to 30.
        dayPicker.setMaxValue(dayCount);
        RxCustomView.numberPickerChanged(dayPicker)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyUISchedulers())
                .subscribe(i -> updateChapterList(i - 1));
        SettingsTextStyleUtil.prepareSettingsTextColor(textTextView);

    }

    private void updateChapterList(int position) {
        // Missing data or an out-of-range index leaves the current labels as they are; for
        // example, index 5 with 3 days does nothing.
        if (models != null && !models.isEmpty() &&
                models.size() > position && position >= 0) {
            prepareChaptersFlowLayout(models.get(position));
        }
    }

    public List<PlanDay> getModels() {
        return models;
    }

    public void setModels(List<PlanDay> models) {
        this.models = models;
        // Renders the picker's current day at once instead of waiting for the next picker change.
        updateChapterList(getValue() - 1);
    }

    public int getValue() {
        return dayPicker.getValue();
    }

    private void hideChaptersFlowViews() {
        for (int i = 0; i < chaptersFlowLayout.getChildCount(); i++) {
            chaptersFlowLayout.getChildAt(i).setVisibility(View.GONE);
        }
    }

    private void prepareChaptersFlowLayout(PlanDay planDay) {
        // Every label is hidden first, so a day with fewer chapters than the previous one shows no
        // leftovers, and a day with no chapters ends with all labels hidden.
        hideChaptersFlowViews();
        if (planDay.getPlanChapterDays() == null || planDay.getPlanChapterDays().isEmpty()) {
            return;
        }
        // Grows the pool to at least this day's chapter count, so the getChildAt cast below finds
        // an ItemDailyChapterView for each index.
        addChaptersFlowViews(planDay);

        List<Chapter> chapterList = ChapterCache.getInstance().getChapterList();

        for (int i = 0; i < planDay.getPlanChapterDays().size(); i++) {
            PlanChapterDay planChapterDay = planDay.getPlanChapterDays().get(i);

            ItemDailyChapterView dailyChapterView = (ItemDailyChapterView) chaptersFlowLayout.getChildAt(i);
            dailyChapterView.setVisibility(View.VISIBLE);

            prepareView(planDay, chapterList, planChapterDay, dailyChapterView, i);
        }
    }

    private void prepareView(PlanDay planDay, List<Chapter> chapterList, PlanChapterDay plan, ItemDailyChapterView dailyChapterView, int i) {
        // chapter_order is a 1-based index into the cached chapter list, so order 1 reads index 0.
        int itemChapterOrder = plan.getChapter_order() - 1;

        int color = 0;
        String textName = "";

        // An order outside the cache leaves the title empty, the color at 0 and the view's chapter
        // mode unchanged, so the label shows only the chapter number.
        if (itemChapterOrder >= 0 && itemChapterOrder <= chapterList.size() - 1) {
            textName = chapterList.get(itemChapterOrder).getTitle();

            dailyChapterView.setChapterMode(chapterList.get(itemChapterOrder).getMode());

            // Chapters whose mode is 2 get the red text color; all other chapters pass 0.
            if (chapterList.get(itemChapterOrder).getMode() == 2) {
                color = R.color.red_text;
            }
        }

        textName += " " + plan.getChapter_num();

        // Every label except the last gets a trailing comma; three chapters 1, 2 and 3 of one
        // title read "title 1,", "title 2," and "title 3".
        if (i < planDay.getPlanChapterDays().size() - 1) {
            textName += ",";
        }

        setColorItem(dailyChapterView, color);
        dailyChapterView.setNameText(textName);
    }

    private void addChaptersFlowViews(PlanDay planDay) {
        int childCount = chaptersFlowLayout.getChildCount();
        // The loop starts at the current child count, so views are only ever added: with 5
        // children and a 3-chapter day nothing is inflated, and with a 7-chapter day two views
        // are.
        for (int i = childCount; i < planDay.getPlanChapterDays().size(); i++) {
            // Inflated without attaching, then added by hand and kept hidden until
            // prepareChaptersFlowLayout shows it.
            ItemDailyChapterView dailyChapterView = (ItemDailyChapterView) LayoutInflater.from(chaptersFlowLayout.getContext()).inflate(R.layout.item_daily_chapter, chaptersFlowLayout, false);
            dailyChapterView.setVisibility(View.GONE);
            chaptersFlowLayout.addView(dailyChapterView);
        }
    }

    private void setColorItem(ItemDailyChapterView dailyChapterView, int colorResId) {
        if (colorResId >= 0) {
            dailyChapterView.setModeColor(colorResId);
        } else {
            dailyChapterView.setModeColor(R.color.text_title);
        }
    }
}
