/*
 * Loads reading plans with their modes and days, starts and stops them, records reading progress,
 * and builds export models. A plan row holds a comma-separated list of mode ids and the selected
 * mode id. Days come from PlanDayDBService, and each day gets its chapter rows from
 * PlanChapterDayDBService, matched by day number. Starting a plan replaces its stored days before
 * the plan is saved; stopping it resets viewed chapters and clears the start and notify fields.
 * Exports include only started plans, and only days with some progress.
 */
package org.soldalio.newbible.service.db;

import com.annimon.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.PlanModeUtil;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.model.comparator.PlanComparator;
import org.soldalio.newbible.model.comparator.PlanDayComparator;
import org.soldalio.newbible.model.export.PlanChapterDayExport;
import org.soldalio.newbible.model.export.PlanDayExport;
import org.soldalio.newbible.model.export.PlanExport;
import org.soldalio.newbible.util.DateUtil;

public class PlanDBService extends BaseDBService<Plan> {

    /**
     * Separates the entries of a plan's mode_ids string.
     */
    private static final String MODE_ID_DIVIDER = ",";
    private PlanDayDBService planDayDBService;
    private PlanChapterDayDBService planChapterDayDBService;

    protected PlanDBService(DaoSession session) {
        super(session);
        this.planDayDBService = DaoServiceFactory.getInstance().getService(PlanDayDBService.class);
        this.planChapterDayDBService = DaoServiceFactory.getInstance().getService(PlanChapterDayDBService.class);
    }

    @Override
    protected AbstractDao<Plan, Long> getDaoObject(DaoSession daoSession) {
        return daoSession.getPlanDao();
    }

    public Single<List<Plan>> readAllObservable() {
        return Single.defer(() -> Single.just(readAllModels()));
    }

    public List<Plan> readAllModels() {
        List<Plan> plans = super.readAll();
        // An empty list is returned as is, skipping the loop and the sort.
        if (plans.isEmpty()) return plans;

        for (int index = 0; index < plans.size(); index++) {
            Plan plan = plans.get(index);
            // The day list is replaced on each load, so repeated loads do not pile up days.
            plan.setPlanDays(new ArrayList<>());
            addModeModels(plan);
            // Only started plans get days; the others keep an empty list.
            if (plan.isStarted()) {
                plan.getPlanDays().addAll(getDays(plan.getId(), plan.getMode_id()));
                try {
                    // If sorting throws, the exception is dropped and the days stay in their
                    // loaded order.
                    Collections.sort(plan.getPlanDays(), new PlanDayComparator());
                } catch (Exception e) {
                }
            }
        }
        Collections.sort(plans, new PlanComparator());
        return plans;
    }

    private static void addModeModels(Plan plan) {
        plan.setPlanModes(new ArrayList<>());
        // mode_ids must hold only integers separated by commas; for example "1,3" gives ids 1 and
        // 3, each looked up in PlanModeUtil.getPlansMode(). Text that is not a number makes
        // parseInt throw.
        String[] ids = plan.getMode_ids().split(MODE_ID_DIVIDER);
        Integer[] intId = new Integer[ids.length];
        for (int index = 0; index < ids.length; index++) {
            intId[index] = Integer.parseInt(ids[index]);
        }
        for (Integer id : intId) {
            plan.getPlanModes().add(PlanModeUtil.getPlansMode().get(id));
        }
    }

    public Observable<List<PlanDay>> getDaysStartPlanObservable(long planId, int modeId) {
        return Observable.defer(() -> Observable.just(getDaysStartPlan(planId, modeId)));
    }

    /**
     * Days here are derived from the days of the chapter rows, not read from the PlanDay table.
     */
    private List<PlanDay> getDaysStartPlan(long planId, int modeId) {
        List<PlanDay> days = planChapterDayDBService.getDaysStartPlan(planId, modeId);
        // Each derived day gets its chapter rows, matched by day number.
        addPlanChapterDay(days, planId, modeId);
        return days;
    }

    private List<PlanDay> getDays(long planId, int modeId) {
        // Unlike getDaysStartPlan, this reads the stored PlanDay rows, which keep their read
        // flags.
        List<PlanDay> days = planDayDBService.readByPlanId(planId);
        addPlanChapterDay(days, planId, modeId);
        return days;
    }

    private void addPlanChapterDay(List<PlanDay> days, long planId, int modeId) {
        Map<Integer, List<PlanChapterDay>> planChapterDays = planChapterDayDBService.createPlanChapterDaysMap(planId, modeId);
        for (PlanDay day : days) {
            // A day number with no chapter rows gets null from the map, not an empty list.
            day.setPlanChapterDays(planChapterDays.get(day.getDay()));
        }
    }

    public Single<Plan> startPlanObservable(final int startDay, Plan plan, PlanMode mode) {
        return Single.defer(() -> Single.just(startPlan(startDay, plan, mode)));
    }

    public Plan startPlan(final int startDay, Plan plan, PlanMode mode) {
        // The start date is moved back by startDay - 1 whole days from DateUtil.getStartDayTime();
        // startDay 3 sets it two days earlier, startDay 1 leaves it unchanged. The cast to long
        // keeps the millisecond product from overflowing int.
        plan.setStart_date(DateUtil.getStartDayTime() - (((long) startDay - 1) * 24L * 60L * 60L * 1000L));
        plan.setStarted(true);
        plan.setMode_id(mode.getId());
        // The old days are deleted before new ones are created, so restarting a plan leaves no
        // duplicate rows; days before startDay are created as read.
        planDayDBService.deleteAllPlanDay(plan.getId());
        planDayDBService.createDays(startDay, plan.getId(), mode.getDayCount());
        super.save(plan);
        // The plan is read back from the database so the returned copy carries its sorted days
        // with their chapters attached.
        return getPlanById(plan.getId(), false);
    }

    /**
     * This overload leaves the start date as it is and creates every day as unread.
     */
    public Plan startPlan(Plan plan, PlanMode mode) {
        plan.setStarted(true);
        plan.setMode_id(mode.getId());
        planDayDBService.deleteAllPlanDay(plan.getId());
        planDayDBService.createDays(plan.getId(), mode.getDayCount());
        super.save(plan);
        return getPlanById(plan.getId(), false);
    }

    public Single<Plan> getPlanByIdObservable(long planId, boolean loadDays) {
        return Single.defer(() -> Single.just(getPlanById(planId, loadDays)));
    }

    /**
     * Returns null when no plan has this id. Days are loaded if the plan is started or loadDays
     * is true.
     */
    public Plan getPlanById(long planId, boolean loadDays) {
        Plan plan = super.readById(planId);
        // No plan with this id gives null.
        if (plan == null) return plan;
        plan.setPlanDays(new ArrayList<>());
        if (plan.isStarted() || loadDays) {
            plan.getPlanDays().addAll(getDays(plan.getId(), plan.getMode_id()));
            // Unlike readAllModels, an exception from this sort reaches the caller.
            Collections.sort(plan.getPlanDays(), new PlanDayComparator());
        }
        return plan;
    }

    public Single<List<Plan>> stopPlan(long planId) {
        Plan plan = super.readById(planId);
        // Chapter flags are reset using the plan's mode id, so this step has to run before the
        // mode id is set to 0.
        planChapterDayDBService.clearChapterDaysPlan(plan.getId(), plan.getMode_id());
        plan.setEnd_date(0L);
        plan.setStarted(false);
        plan.setMode_id(0);
        plan.setNotify(false);
        plan.setNotify_time(0L);
        super.save(plan);
        // The reset and save run when stopPlan is called; only the reload of all plans is deferred
        // to subscription.
        return readAllObservable();
    }

    public void updateNotifyTime(Plan plan, boolean isNotify, long hour) {
        plan.setNotify(isNotify);
        plan.setNotify_time(hour);
        super.save(plan);
    }

    public void viewChapter(PlanChapterDay chapterDay) {
        viewChapter(chapterDay, true);
    }

    public void viewChapter(PlanChapterDay chapterDay, boolean isViewed) {
        chapterDay.setViewed(isViewed);
        // The change is saved at once, without touching the day's read flag.
        planChapterDayDBService.save(chapterDay);
    }

    public Single<PlanDay> completeAllObservable(PlanDay planDay, boolean isViewed) {
        return Single.defer(() -> Single.just(completeAll(planDay, isViewed)));
    }

    public PlanDay completeAll(PlanDay planDay, boolean isViewed) {
        // The day flag and the chapter flags are saved in two separate calls.
        planDay.setReaded(isViewed);
        planDayDBService.save(planDay);
        Stream.of(planDay.getPlanChapterDays()).forEach(chapterDay -> chapterDay.setViewed(isViewed));
        planChapterDayDBService.saveAll(planDay.getPlanChapterDays());
        return planDay;
    }

    public Map<Long, PlanExport> getExportModels() {
        Map<Long, PlanExport> exportPlanList = new HashMap<>();
        // Any exception stops the loop, and the plans exported so far are returned.
        try {
            List<Plan> plans = readAllModels();
            if (plans != null && !plans.isEmpty()) {
                for (Plan plan : plans) {
                    // Plans that are not started are left out of the export.
                    if (!plan.isStarted()) continue;
                    PlanExport export = getPlanExportModel(plan);
                    exportPlanList.put(export.getId(), export);
                }
            }
        } catch (Exception e) {
        }
        return exportPlanList;
    }

    public PlanExport getPlanExportModel(Plan plan) {
        PlanExport planExport = new PlanExport(plan.getId(), plan.getStart_date(), plan.getMode_id(), plan.isNotify(), plan.getNotifyTime());
        planExport.setPlanDays(new HashMap<>());
        for (PlanDay day : plan.getPlanDays()) {
            PlanDayExport planDayExport = getPlanDayExportModel(day);
            // Days with no progress yield null and are left out; the rest are keyed by day number.
            if (planDayExport != null) {
                planExport.getPlanDays().put(day.getDay(), planDayExport);
            }
        }
        return planExport;
    }

    private PlanDayExport getPlanDayExportModel(PlanDay day) {
        // A fully read day is exported with its flag and an empty chapter list, since no
        // per-chapter detail is needed.
        if (day.isReaded()) {
            PlanDayExport dayExport = new PlanDayExport();
            dayExport.setReaded(true);
            dayExport.setPlanChapterDays(new ArrayList<>());
            return dayExport;
        } else {
            return getPlanDayExportModelNotReaded(day);
        }
    }

    private PlanDayExport getPlanDayExportModelNotReaded(PlanDay day) {
        boolean isHaveViewed = false;
        for (PlanChapterDay chapter : day.getPlanChapterDays()) {
            if (chapter.isViewed()) {
                isHaveViewed = true;
                break;
            }
        }
        // An unread day with no viewed chapter is left out; for example viewed flags [false, true,
        // false] give one exported chapter.
        if (!isHaveViewed) return null;

        PlanDayExport dayExport = new PlanDayExport();
        dayExport.setReaded(false);
        dayExport.setPlanChapterDays(new ArrayList<>());
        for (PlanChapterDay chapter : day.getPlanChapterDays()) {
            if (!chapter.isViewed()) continue;
            // Only viewed chapters are exported, each as its chapter order and chapter number.
            dayExport.getPlanChapterDays().add(new PlanChapterDayExport(chapter.getChapter_order(), chapter.getChapter_num()));

        }
        return dayExport;
    }

}
