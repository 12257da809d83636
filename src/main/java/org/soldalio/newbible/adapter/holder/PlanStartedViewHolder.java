/*
 * Binds a started Plan to a card showing its title, mode name, reading progress, reminder state
 * and a ViewPager with one PlanDay per page. User actions (stop, show description, open a chapter,
 * complete a day) go out through DailyReadingActionObservable. The holder also updates its own
 * copy of the days, so progress and pages change at once. The page shown is saved per plan in
 * DailyReadingCache and restored on the next bind. Checking a day goes through
 * DailyReadingCheckedService, whose callback moves to the next day only if the same plan and page
 * are still shown.
 */
package org.soldalio.newbible.adapter.holder;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import easy.bible.read.understand.simple.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.dialog.NotifyDialog;
import org.soldalio.newbible.event.SelectNotifyTimeEvent;
import org.soldalio.newbible.model.NotifyModel;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.observable.DailyReadingActionObservable;
import org.soldalio.newbible.service.DailyReadingCheckedService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.DailyReadingCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.DateUtil;
import org.soldalio.newbible.util.PlanChapterUtil;
import org.soldalio.newbible.view.FlowLayout;

/**
 * A started plan: progress, reminder, and a pager of its days whose chapters open in the reader.
 * Checking a day marks all its chapters read and moves on to the next day.
 */
public class PlanStartedViewHolder extends DailyReadingBaseViewHolder {

    @BindView(R.id.stopButton)
    View stopButton;
    @BindView(R.id.planButton)
    View planButton;
    @BindView(R.id.modeTextView)
    TextView modeTextView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.progressTextView)
    TextView progressTextView;
    @BindView(R.id.completeAllCheckBox)
    AppCompatCheckBox completeAllCheckBox;
    @BindView(R.id.progressBar)
    ProgressBar progress;
    @BindView(R.id.dayViewPager)
    ViewPager dayViewPager;
    @BindView(R.id.notificationImageView)
    ImageView notificationImageView;
    @BindView(R.id.notificationTimeTextView)
    TextView notificationTimeTextView;
    @BindView(R.id.notificationView)
    View notificationView;
    @BindView(R.id.dayRelativeLayout)
    RelativeLayout dayRelativeLayout;
    @BindView(R.id.toLeftView)
    View toLeftView;
    @BindView(R.id.toRightView)
    View toRightView;
    /**
     * This is null until the first updateView. The listeners set up in initActions read it when
     * clicked, and only some of them check it for null.
     */
    private Plan plan;
    /**
     * Never null, and shared with the pager adapter, which takes its page count from this list's
     * size.
     */
    private List<PlanDay> days = new ArrayList<>();
    /**
     * Created with the holder and set on the pager once; updateView only asks it to refresh.
     */
    private final DayPagerAdapter pagerAdapter = new DayPagerAdapter();
    /**
     * Shared by all pages of this holder, using the same month/day/year pattern as the month list.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

    public PlanStartedViewHolder(View itemView) {
        super(itemView);
        initActions();
    }

    /**
     * Called once, from the constructor. Each listener reads the plan field when clicked, not when
     * set, so it follows whichever plan is bound at that moment.
     */
    protected void initActions() {
        dayViewPager.setAdapter(pagerAdapter);
        prepareSettingsTextViewsColor(titleTextView, progressTextView, notificationTimeTextView);
        stopButton.setOnClickListener(v -> DailyReadingActionObservable.getInstance().onStopPlan(plan.getId()));
        planButton.setOnClickListener(v -> DailyReadingActionObservable.getInstance().onShowPlanDescription(plan.getId()));
        notificationView.setOnClickListener(v -> showNotifyDialog());
        // Stepping past either end does nothing, because ViewPager clamps the index; the arrows
        // are also hidden there by updateDayControls.
        toLeftView.setOnClickListener(v -> dayViewPager.setCurrentItem(dayViewPager.getCurrentItem() - 1, true));
        toRightView.setOnClickListener(v -> dayViewPager.setCurrentItem(dayViewPager.getCurrentItem() + 1, true));
        // The box has already toggled when the click runs, so its new state is the one wanted.
        completeAllCheckBox.setOnClickListener(v -> onCompleteDay(completeAllCheckBox.isChecked()));
        dayViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page is saved per plan id, so the next bind, even in another holder, reopens
                // this day. This also runs for the move made in updateView.
                if (plan != null) DailyReadingCache.put(plan.getId(), position);
                updateDayControls();
            }
        });
    }

    @Override
    public void updateView(Object model) {
        plan = (Plan) model;
        // A plan without days gets an empty list, so the pager shows no pages and the counts stay
        // at 0.
        days = plan.getPlanDays() == null ? new ArrayList<>() : plan.getPlanDays();
        titleTextView.setText(plan.getTitle());
        PlanMode planMode = plan.getPlanMode();
        modeTextView.setText(planMode == null ? "" : planMode.getNameString());
        // This runs before updateProgress, so days completed here are already counted.
        for (PlanDay day : days) {
            // A day whose chapters were all opened in the reader is done without a tap.
            if (!day.isReaded() && isAllViewed(day)) {
                day.setReaded(true);
                // Passes false as the last argument, where a tap in onCompleteDay passes true, so
                // the receiver can tell this automatic change from a tap.
                DailyReadingActionObservable.getInstance().onSelectCompleteAll(day, getAdapterPosition(), true, false);
            }
        }
        updateNotificationView();
        updateProgress();
        // Runs before the pager refresh, so the rebuilt pages fit the new height.
        prepareDayHeight();
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page instead of
        // keeping the old ones.
        pagerAdapter.notifyDataSetChanged();
        dayViewPager.setCurrentItem(getStartPosition(), false);
        // Called separately because setCurrentItem on the page already shown fires no
        // onPageSelected.
        updateDayControls();
    }

    private boolean isAllViewed(PlanDay day) {
        // A day with no chapters is never completed automatically; it needs a tap.
        if (day.getPlanChapterDays() == null || day.getPlanChapterDays().isEmpty()) return false;
        for (PlanChapterDay chapterDay : day.getPlanChapterDays()) {
            if (!chapterDay.isViewed()) return false;
        }
        return true;
    }

    /**
     * The day last shown, else today's day of the plan, within the plan's days.
     */
    private int getStartPosition() {
        // A negative value from the cache falls back to the date-based day below.
        int position = DailyReadingCache.get(plan.getId());
        if (position < 0 && plan.getStart_date() != null) {
            // Counts whole days since the start. If the current day began 3 days after start_date,
            // the position is 3, the fourth day; a future start gives a negative value, clamped
            // below.
            position = (int) ((DateUtil.getStartDayTime() - plan.getStart_date()) / DateUtils.DAY_IN_MILLIS);
        }
        // The result stays within 0 to days.size() - 1. With no days the upper bound is -1, and
        // the max turns it into 0.
        return Math.max(0, Math.min(position, days.size() - 1));
    }

    private void updateProgress() {
        int readCount = 0;
        for (PlanDay day : days) {
            if (day.isReaded()) readCount++;
        }
        // The maximum is the number of days, so 12 read of 30 fills the bar to 40%.
        progress.setMax(days.size());
        progress.setProgress(readCount);
        progressTextView.setText(mContext.getString(R.string.daily_reading_progress, readCount, days.size()));
    }

    private void updateNotificationView() {
        notificationTimeTextView.setText(plan.isNotify()
                ? DateUtil.getInstance().getNotifyTime(plan.getNotifyTime(), mContext)
                : mContext.getString(R.string.daily_reading_notify_off));
        ColorUtil.getInstance().setColorState(notificationImageView, plan.isNotify() ? R.color.colorAccent : R.color.text_secondary);
    }

    private void updateDayControls() {
        int position = dayViewPager.getCurrentItem();
        toLeftView.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        toRightView.setVisibility(position < days.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        // The bounds check covers a plan with no days, where the pager sits at position 0.
        completeAllCheckBox.setChecked(position < days.size() && days.get(position).isReaded());
    }

    /**
     * The pager does not measure its pages, so it gets the height of the day with most chapters.
     */
    private void prepareDayHeight() {
        int maxChapters = 0;
        for (PlanDay day : days) {
            if (day.getPlanChapterDays() != null) maxChapters = Math.max(maxChapters, day.getPlanChapterDays().size());
        }
        // Each chapter button takes its own height plus an xsmall indent above and below.
        int buttonHeight = PlanChapterUtil.getButtonHeight()
                + 2 * mContext.getResources().getDimensionPixelSize(R.dimen.indent_xsmall);
        ViewGroup.LayoutParams params = dayRelativeLayout.getLayoutParams();
        // For example, a 100 px header, 3 lines of 40 px buttons and a 20 px bottom margin give
        // 240 px.
        params.height = PlanChapterUtil.getHeaderHeight() + PlanChapterUtil.getLineCount(mContext, maxChapters) * buttonHeight
                + PlanChapterUtil.getBottomMargin();
        dayRelativeLayout.setLayoutParams(params);
    }

    private void onCompleteDay(boolean isReaded) {
        int position = dayViewPager.getCurrentItem();
        // Ignored before a plan is bound or when the plan has no days.
        if (plan == null || position >= days.size()) return;
        PlanDay day = days.get(position);
        day.setReaded(isReaded);
        if (day.getPlanChapterDays() != null) {
            // Unchecking a day also marks its chapters unviewed, so the automatic check in
            // updateView does not complete it again on the next bind.
            for (PlanChapterDay chapterDay : day.getPlanChapterDays()) chapterDay.setViewed(isReaded);
        }
        // Rebuilds the pages so the chapter buttons show their new viewed colour.
        pagerAdapter.notifyDataSetChanged();
        updateProgress();
        DailyReadingActionObservable.getInstance().onSelectCompleteAll(day, getAdapterPosition(), isReaded, true);
        if (!isReaded) {
            // Unchecking passes the plan id to remove and stops here, so no move to the next day
            // is requested.
            DailyReadingCheckedService.getInstance().remove(plan.getId());
            return;
        }
        // Kept in a local so the callback can compare it with whichever plan is bound when it
        // runs.
        final long planId = plan.getId();
        DailyReadingCheckedService.getInstance().check(planId, () -> {
            // For example, checking day 5 (position 4) moves to position 5 unless the holder was
            // rebound to another plan or the user paged away first.
            if (plan != null && plan.getId() == planId && dayViewPager.getCurrentItem() == position) {
                dayViewPager.setCurrentItem(position + 1, true);
            }
        });
    }

    private void showNotifyDialog() {
        NotifyDialog.show(mContext, new NotifyModel(plan.getId(), plan.isNotify(), plan.getNotifyTime()),
                new NotifyDialog.NotifyTimeListener() {
                    @Override
                    public void cancelNotifyDialog() {
                    }

                    @Override
                    public void selectNotifyTime(NotifyModel model) {
                        // The event is posted for every choice, whichever plan it is for; the card
                        // changes only when the id matches the plan bound now.
                        EventBus.getDefault().post(new SelectNotifyTimeEvent(model));
                        if (plan != null && plan.getId() == model.getModelId()) {
                            plan.setNotify(model.isNotify());
                            plan.setNotify_time(model.getNotifyTime());
                            updateNotificationView();
                        }
                    }
                });
    }

    /**
     * One page a day: its number and date, then a button per chapter.
     */
    private class DayPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated without attaching it and then added to the container below,
            // before it is returned.
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_plan_day, container, false);
            PlanDay day = days.get(position);
            TextView dayTextView = page.findViewById(R.id.dayTextView);
            // Day d falls d − 1 days after start_date, the same arithmetic as in the month list.
            dayTextView.setText(mContext.getString(R.string.daily_reading_day_date, day.getDay(),
                    dateFormat.format(new Date(plan.getStart_date() + (day.getDay() - 1) * DateUtils.DAY_IN_MILLIS))));
            prepareSettingsTextColor(dayTextView);
            FlowLayout chaptersFlowLayout = page.findViewById(R.id.chaptersFlowLayout);
            if (day.getPlanChapterDays() != null) {
                for (PlanChapterDay chapterDay : day.getPlanChapterDays()) {
                    chaptersFlowLayout.addView(createChapterButton(chaptersFlowLayout, chapterDay));
                }
            }
            container.addView(page);
            return page;
        }

        private View createChapterButton(ViewGroup parent, PlanChapterDay chapterDay) {
            TextView button = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_plan_day_chapter, parent, false);
            Chapter chapter = ChapterCache.getInstance().getChapterByOrder(chapterDay.getChapter_order());
            button.setText((chapter == null ? "" : chapter.getTitle()) + " " + chapterDay.getChapter_num());
            // The background depends on the viewed flag at build time, which is why checking a day
            // rebuilds the pages.
            button.setBackgroundResource(chapterDay.isViewed() ? R.color.daily_reading_chapter_viewed : R.color.daily_reading_chapter);
            // The button only reports the chapter; its colour changes only when its page is
            // rebuilt.
            button.setOnClickListener(v -> DailyReadingActionObservable.getInstance().onViewChapter(chapterDay));
            return button;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the page view returned by instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is its own key object, so an identity comparison is enough.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt on every change, so a read day shows its chapters read.
            return POSITION_NONE;
        }
    }
}
