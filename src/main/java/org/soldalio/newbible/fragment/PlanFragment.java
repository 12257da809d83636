/*
 * Shows one reading plan: its title, mode name, date range, and its days grouped by calendar month
 * in an expandable list. initActions reads planId from the arguments, stops when it is below 1,
 * and otherwise loads the plan asynchronously. loadPlanComplete then fills the header, builds the
 * month groups and restores the scroll and expansion state kept from onCreate. onSaveInstanceState
 * writes the layout state under layoutManagerState, and the adapter adds its own state.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import easy.bible.read.understand.simple.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.PlanExpandableAdapter;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.DailyPlanMonth;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.model.comparator.DailyPlanMonthComparator;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.util.CalendarUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;

public class PlanFragment extends BaseFragment {

    @BindView(R.id.dateTextView)
    TextView dateTextView;
    @BindView(R.id.modeTextView)
    TextView modeTextView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.divider)
    View divider;
    private LinearLayoutManager layoutManager;
    /**
     * Read in onCreate but applied only after the plan loads, once the list has items.
     */
    private Parcelable layoutManagerState;
    /**
     * Kept from onCreate so the adapter can restore its expansion state after the asynchronous
     * load.
     */
    private Bundle savedInstanceState;
    private DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * Its MM/yy text is the key that groups plan days by month.
     */
    private DateFormat monthFormat = new SimpleDateFormat("MM/yy");
    private Plan plan;
    private PlanExpandableAdapter planExpandableAdapter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_plan;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        if (savedInstanceState != null) {
            layoutManagerState = savedInstanceState.getParcelable("layoutManagerState");
        }
    }

    @Override
    protected void initActions() {
        mToolbar.setTitle("");
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Divider, label background and label text all switch between day and night colours.
        divider.setBackgroundResource(settings.isDayMode() ? R.color.content_divider : R.color.divider_n);
        modeTextView.setBackgroundResource(settings.isDayMode() ? R.color.daily_reading_mode_label : R.color.daily_reading_mode_label_n);
        ColorUtil.getInstance().setTextColor(modeTextView, settings.isDayMode() ? R.color.text_title : R.color.toolbar_color_n);
        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));
        BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));

        PlanDBService planDBService = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        long planId = 0;
        if (getArguments() != null)
            planId = getArguments().getLong("planId", 0);
        // A missing or non-positive id leaves the list empty and the title blank.
        if (planId < 1) {
            return;
        }
        // Load errors are only printed; on success loadPlanComplete fills the screen.
        addDisposable(planDBService.getPlanByIdObservable(planId, true)
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(this::loadPlanComplete, Throwable::printStackTrace));
    }

    private void loadPlanComplete(Plan plan) {
        this.plan = plan;
        mToolbar.setTitle(plan.getTitle());
        PlanMode planMode = this.plan.getPlanMode();
        if (planMode != null) {
            modeTextView.setText(planMode.getNameString());
        }
        dateTextView.setText(getDate(this.plan));

        planExpandableAdapter = new PlanExpandableAdapter(getModels(), this.plan.getMode_id(), this.plan.getStart_date());
        recyclerView.setAdapter(planExpandableAdapter);
        // Applied after setAdapter so the saved scroll position has items to land on.
        if (layoutManagerState != null) {
            layoutManager.onRestoreInstanceState(layoutManagerState);
        }
        if (savedInstanceState != null)
            planExpandableAdapter.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The last day is the start plus (day count minus 1) days of 86,400,000 ms, so a 30-day plan
     * ends 29 days after its start.
     */
    private String getDate(Plan plan) {
        return formatDate(plan.getStart_date()) + " - " + formatDate(plan.getStart_date() + (plan.getPlanDays().size() - 1) * 1000L * 60 * 60 * 24);
    }

    private String formatDate(long timeInMillis) {
        return dateFormat.format(new Date(timeInMillis));
    }

    /**
     * Puts each plan day into a DailyPlanMonth keyed by the MM/yy of its date, where day n falls
     * n−1 days after the start. For example, day 32 of a plan starting on the 1st of a 31-day
     * month goes into the next month's group. The groups are sorted by DailyPlanMonthComparator.
     * Returns an empty list when the days or mode are missing.
     */
    private List getModels() {
        mNavigationHandler.hideProgress();
        if (plan == null || plan.getPlanDays() == null || plan.getPlanMode() == null) {
            return new ArrayList();
        }

        Map<String, DailyPlanMonth> monthMap = new HashMap<>();
        long startTimeInMillis = plan.getStart_date();

        // The progress indicator is shown again when the loaded day count differs from the count
        // the mode expects.
        if (plan.getPlanDays().size() != plan.getPlanMode().getDayCount()) {
            mNavigationHandler.showProgress();
        }

        for (PlanDay planDay : plan.getPlanDays()) {
            long dayMillis = startTimeInMillis + (planDay.getDay() - 1) * 1000L * 60 * 60 * 24;
            String key = monthFormat.format(new Date(dayMillis));
            if (!monthMap.containsKey(key)) {
                DailyPlanMonth dailyPlanMonth = new DailyPlanMonth();
                dailyPlanMonth.setName(getMonthName(dayMillis));
                dailyPlanMonth.setPlanDays(new ArrayList<>());
                dailyPlanMonth.setTime(dayMillis);
                monthMap.put(key, dailyPlanMonth);
            }

            // Days with id 0 or below still create their month group but are not listed in it.
            if (planDay.getId() > 0) {
                monthMap.get(key).getChildList().add(planDay);
            }
        }

        List<DailyPlanMonth> dailyPlanMonths = new ArrayList<>();
        dailyPlanMonths.addAll(monthMap.values());
        Collections.sort(dailyPlanMonths, new DailyPlanMonthComparator());
        return dailyPlanMonths;
    }

    /**
     * Calendar's month index is zero-based and goes to CalendarUtil unchanged; the result reads as
     * month name, comma, year.
     */
    private String getMonthName(long dayMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(dayMillis));
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        return CalendarUtil.getInstance().getMonthName(getActivity(), month) + ", " + year;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }
        // Stored under the key that onCreate reads back.
        outState.putParcelable("layoutManagerState", layoutManager.onSaveInstanceState());
        super.onSaveInstanceState(outState);
        // Adapter state exists only once the plan has loaded.
        if (planExpandableAdapter != null) {
            planExpandableAdapter.onSaveInstanceState(outState);
        }
    }
}
