/*
 * Shows the user's reading plans in a list and carries out the actions picked on each plan: start,
 * stop, open a chapter, mark a day read, open the description, and change the notification time.
 * Plans are loaded through PlanDBService on a background scheduler and handed to initAdapter,
 * which fills the list and restores the scroll position. Most actions send their result back to
 * the list, either by reloading it or by changing the plan objects the adapter already holds.
 * DailyReadingCache, BackStackService and DailyReadingCheckedService are shared singletons that
 * this screen writes to before it navigates away.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import easy.bible.read.understand.simple.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.DailyReadingRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.dialog.StartPlanDialog;
import org.soldalio.newbible.event.SelectNotifyTimeEvent;
import org.soldalio.newbible.model.NotifyModel;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.observable.DailyReadingActionObservable;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.DailyReadingCheckedService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.DailyReadingCache;
import org.soldalio.newbible.service.notifications.NotificationDataService;
import org.soldalio.newbible.service.notifications.NotificationMode;
import org.soldalio.newbible.service.notifications.NotificationsReadingForegroundUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;

public class DailyReadingFragment extends BaseFragment implements DailyReadingRecyclerViewAdapter.DailyReadingActionListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noEntriesView)
    View noEntriesView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Created lazily by checkAdapter and then reused, so a reload after stopping a plan replaces
     * the models instead of building a new adapter.
     */
    private DailyReadingRecyclerViewAdapter adapter;
    private PlanDBService planDBService;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_daily_reading;
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        mToolbar.setTitle(R.string.daily_reading_title);
    }

    /**
     * The fragment is registered with the shared action observable only between onStart and
     * onStop, so adapter actions reach it while it is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        DailyReadingActionObservable.getInstance().subscribe(this);
    }

    @Override
    public void onStop() {
        DailyReadingActionObservable.getInstance().remove(this);
        super.onStop();
    }

    /**
     * Creates the adapter once; later calls return early so the RecyclerView keeps the same
     * adapter.
     */
    private void checkAdapter() {
        if (adapter != null) {
            return;
        }
        adapter = new DailyReadingRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initActions() {
        planDBService = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no item animator, the notifyDataSetChanged calls below redraw without running
        // change animations.
        recyclerView.setItemAnimator(null);
        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView,
                getDimenPixelSize(R.dimen.indent_medium));
        BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView,
                getDimenPixelSize(R.dimen.indent_medium));
        loadData();
    }

    /**
     * The plan list is read on the scheduler from RxUtil and passed to initAdapter; the
     * subscription goes through addDisposable.
     */
    private void loadData() {
        addDisposable(planDBService.readAllObservable()
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(result -> initAdapter(result)));
    }

    /**
     * A null or empty list shows the empty view, but the adapter is still set, so an earlier list
     * is replaced by the empty one.
     */
    private void initAdapter(List<Plan> planList) {
        if (planList == null || planList.isEmpty()){
            noEntriesView.setVisibility(View.VISIBLE);
        } else {
            noEntriesView.setVisibility(View.GONE);
        }
        checkAdapter();
        adapter.setModels(planList);
        adapter.notifyDataSetChanged();
        // Cancels plan reminders that are shown while this list is open.
        NotificationsReadingForegroundUtil.cancelNotificationsBackground(getActivity(), NotificationMode.PLAN);
        // Restore the list position from the back stack or jump to the plan passed in the arguments
        recyclerView.postDelayed(() -> {
            // Skipped when the screen has gone meanwhile (its views are unbound).
            if (recyclerView == null) return;
            // Starts from the back stack position only when the back stack entry belongs to this
            // screen, otherwise -1; a positive "paramId" argument overrides it with that plan's
            // row.
            int position = BackStackService.getInstance().isDailyReadingStack()
                    ? BackStackService.getInstance().getListPosition() : -1;
            if (getArguments() != null){
                long planId = getArguments().getLong("paramId", 0);
                if (planId > 0){
                    position = adapter.getPlanPosition(planId);
                }
            }
            recyclerView.scrollToPosition(position);
            // Clears the back stack after it is used, so a later visit does not restore the same
            // position again.
            BackStackService.getInstance().clear();
        }, 500);
        // Hides the progress bar after 200 ms, before the scroll at 500 ms; hideProgress checks
        // for unbound views.
        recyclerView.postDelayed(this::hideProgress, 200);
    }

    @Override
    public void onDestroy() {
        DailyReadingCheckedService.getInstance().clear();
        super.onDestroy();
    }

    protected void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        noEntriesView.setVisibility(View.GONE);
    }

    protected void hideProgress() {
        if (progressBar == null) return;
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The dialog supplies a one-based day number; for example, day 3 stores 2 in DailyReadingCache
     * for the started plan, the same zero-based index that onViewChapter stores.
     */
    @Override
    public void onSelectPlan(Plan plan, int planPosition, PlanMode planMode) {
        StartPlanDialog.show(getContext(), dayNumber -> {
            showProgress();
            addDisposable(planDBService.startPlanObservable(dayNumber, plan, planMode)
                    .compose(RxUtil.applyNetSchedulersSingle())
                    .subscribe(startedPlan -> {
                        DailyReadingCache.put(startedPlan.getId(), dayNumber - 1);
                        startPlanComplete(startedPlan);
                    }));
        }, plan.getId(), planMode);
    }

    /**
     * Puts the started plan into the adapter and scrolls back to the first row.
     */
    private void startPlanComplete(Plan startedPlan) {
        adapter.updatePlan(startedPlan);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
        hideProgress();
    }

    /**
     * Nothing is stopped until the user confirms; the Yes button leads to onSelectStopPlan.
     */
    @Override
    public void onStopPlan(long planId) {
        if (getActivity() == null) {
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                .setMessage(getString(R.string.daily_reading_stop_text))
                .setPositiveButton(getString(R.string.yes), (dialog, which) -> onSelectStopPlan(planId))
                .setNegativeButton(getString(R.string.cancel), null)
                .create();
        alertDialog.show();
        BaseDialog.prepareBgColor(alertDialog);
    }

    /**
     * Clears the plan's checked state, removes its notification and resets its cached day to 0,
     * and only then asks the database to stop it. The plan list that comes back is rebuilt through
     * initAdapter.
     */
    private void onSelectStopPlan(long planId) {
        Plan plan = adapter.getPlanById(planId);
        if (plan == null) {
            return;
        }
        showProgress();
        DailyReadingCheckedService.getInstance().remove(plan.getId());
        NotificationDataService.getInstance().removePlan(plan.getId(), getActivity());
        DailyReadingCache.put(plan.getId(), 0);

        showProgress();
        addDisposable(planDBService.stopPlan(planId)
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(result -> initAdapter(result)));
    }

    /**
     * Marks the chapter as viewed and stores its zero-based day, then saves a back stack entry
     * with the plan's row so this list can scroll back to it. It converts the chapter order and
     * number into a page index through ChapterCache, saves that as the last page, and opens the
     * pages screen as root. It calls this fragment's onDestroy first, which clears
     * DailyReadingCheckedService.
     */
    @Override
    public void onViewChapter(PlanChapterDay model) {
        if (model == null || adapter == null) return;
        planDBService.viewChapter(model);
        DailyReadingCache.put(model.getPlan_id(), model.getDay() - 1);
        BackStackService.getInstance().addType(BackStackService.Type.DAILY_READING,
                adapter.getPlanPosition(model.getPlan_id()),
                0,
                false);
        final Chapter chapter = ChapterCache.getInstance().getChapterByOrder(model.getChapter_order());
        final int position = ChapterCache.getInstance().getPosition(chapter.getId(), model.getChapter_num());
        settings.setLastPage(position);
        settings.save();
        onDestroy();
        mNavigationHandler.openRootFragment(PagesFragment.class, null);
    }

    /**
     * The database update runs first; its result then updates the matching day in the adapter's
     * own models.
     */
    @Override
    public void onSelectCompleteAll(PlanDay planDay, int position, boolean isReaded, boolean viewResult) {
        addDisposable(planDBService.completeAllObservable(planDay, isReaded)
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(result -> preparePlanDayModel(result, isReaded)));
    }

    /**
     * Only started plans are searched. Ids are compared with longValue because == on two Long
     * objects compares references, not values. The labeled break stops both loops at the first
     * matching day.
     */
    private void preparePlanDayModel(PlanDay planDay, boolean isReaded) {
        if (adapter == null) return;
        final List<Plan> models = adapter.getModels();
        plans:
        for (Plan plan : models) {
            if (!plan.isStarted()) continue;
            for (PlanDay day : plan.getPlanDays()) {
                if (planDay.getId().longValue() == day.getId().longValue()) {
                    prepareLocalPlanDayModel(day, isReaded);
                    break plans;
                }
            }
        }
    }

    /**
     * Sets the day's read flag and the viewed flag of each of its chapters to the same value. The
     * list is not notified here.
     */
    private void prepareLocalPlanDayModel(PlanDay planDay, boolean isReaded) {
        planDay.setReaded(isReaded);
        for (PlanChapterDay chapterDay : planDay.getPlanChapterDays()) {
            chapterDay.setViewed(isReaded);
        }
    }

    /**
     * Stops the checked-state timer before leaving, then opens PlanFragment with the id under
     * "planId".
     */
    @Override
    public void onShowPlanDescription(long planId) {
        DailyReadingCheckedService.getInstance().stopTimer();
        final Bundle bundle = new Bundle();
        bundle.putLong("planId", planId);
        mNavigationHandler.openFragment(PlanFragment.class, true, bundle);
    }

    /**
     * Runs on the main thread. A notification change for a plan that is not in the adapter is
     * ignored. Otherwise the plan in memory, the database row and the scheduled notification are
     * all updated with the same flag and time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectNotifyTimeEvent event){
        final NotifyModel notifyModel = event.getNotifyModel();
        final Plan plan = adapter.getPlanById(notifyModel.getModelId());
        if (plan == null) return;
        plan.setNotify(notifyModel.isNotify());
        plan.setNotify_time(notifyModel.getNotifyTime());
        planDBService.updateNotifyTime(plan, notifyModel.isNotify(), notifyModel.getNotifyTime());
        NotificationDataService.getInstance().addOrUpdatePlan(plan, getActivity());
    }

    /**
     * When the user comes back from a later screen, the started rows are refreshed without
     * reloading from the database.
     */
    @Override
    public void onResumeFromBackStack() {
        super.onResumeFromBackStack();
        if (adapter == null) return;
        adapter.notifyStartedItems();
    }
}
