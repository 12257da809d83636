/*
 * Reconciles the user's reading plans between the local database and the remote Firebase store,
 * one local plan at a time. On sync, syncPlansObservable passes each remote map to importData,
 * which decides whether the local or remote copy wins, restarts plans whose winning remote copy is
 * started, and replays their day and chapter progress. The chosen copies are then saved remotely
 * and notification data is refreshed. Remotely a plan is a PlanExportSimple whose plan field holds
 * PlanExport as Gson JSON, built by toSimpleModel and parsed by buildPlanExport. The public
 * importData(List) applies full exports directly, with no remote comparison.
 */
package org.soldalio.newbible.service.sync;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.PlanModeUtil;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.export.PlanChapterDayExport;
import org.soldalio.newbible.model.export.PlanDayExport;
import org.soldalio.newbible.model.export.PlanExport;
import org.soldalio.newbible.model.export.PlanExportSimple;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.service.notifications.NotificationDataService;
import org.soldalio.newbible.util.UserSettings;

public class SyncPlansService {

    private PlanDBService planDBService = DaoServiceFactory.getInstance().getService(PlanDBService.class);

    public SyncPlansService() {
    }

    /**
     * Each remote map is merged and mapped to true, so this Observable emits Boolean values
     * for the zip in SyncService.
     */
    public Observable<Boolean> syncPlansObservable() {
        return FirebaseAppDatabase.getAllPlanExportObservable()
                .map(this::syncPlansExport);
    }

    /**
     * Order matters: the merge runs first, its winners are pushed to Firebase, and only then are
     * plans reread so notifications see any restarted plans.
     */
    private Boolean syncPlansExport(Map planExportMap) {
        List<PlanExportSimple> updatePlans = importData(planExportMap);
        FirebaseAppDatabase.savePlanExport(updatePlans);
        NotificationDataService.getInstance().setNewPlans(planDBService.readAll());
        return true;
    }

    /**
     * Builds the list to store remotely, with one entry per local plan; remote entries with no
     * local plan are not added. With no local plans it returns an empty list, which is still
     * passed to savePlanExport.
     */
    private List<PlanExportSimple> importData(Map<Long, PlanExportSimple> planMap) {
        List<Plan> plans = planDBService.readAllModels();
        List<PlanExportSimple> importList = new ArrayList<>();
        long syncTime = UserSettings.getInstance().getLastSync();
        if (plans == null) {
            plans = new ArrayList<>();
        }

        if (plans.isEmpty()) {
            return importList;
        }
        for (Plan plan : plans) {
            PlanExportSimple planExportSimpleRemote = planMap.get(plan.getId());
            PlanExport planExportLocal = planDBService.getPlanExportModel(plan);
            // There is no remote copy yet, so the local state is uploaded.
            if (planExportSimpleRemote == null) {
                importList.add(toSimpleModel(planExportLocal, plan.isStarted()));
            } else {
                PlanExport planExport = buildPlanExport(planExportSimpleRemote.getPlan());
                // Unparseable remote JSON yields null, so the local copy is kept and uploaded
                // instead.
                if (planExport == null) {
                    importList.add(toSimpleModel(planExportLocal, plan.isStarted()));
                    continue;
                }

                // When neither side has the plan started there is no progress to merge, so the
                // remote entry is passed through unchanged.
                if (!plan.isStarted() && !planExportSimpleRemote.isStart()) {
                    importList.add(planExportSimpleRemote);
                } else {
                    // A remote entry written before the last sync is stale, so the local copy
                    // wins; for example, a lastSync of 5000 and a remote lastUpdate of 4000 keep
                    // the local copy.
                    if (planExportSimpleRemote.getLastUpdate() < syncTime) {
                        importList.add(toSimpleModel(planExportLocal, plan.isStarted()));
                        continue;
                    }
                    // The remote copy wins: it is restamped with the current time and uploaded as
                    // it is.
                    planExportSimpleRemote.setLastUpdate(System.currentTimeMillis());
                    importList.add(planExportSimpleRemote);
                    // The local plan is stopped before any restart, so a remote copy that is not
                    // started leaves the local plan stopped.
                    planDBService.stopPlan(planExport.getId());
                    if (!planExportSimpleRemote.isStart()) {
                        continue;
                    }
                    plan.setStarted(planExportSimpleRemote.isStart());
                    plan.setMode_id(planExport.getModeId());
                    // start date truncated to whole days
                    plan.setStart_date((int) (planExport.getStartDate() / 86400000L) * 86400000L);
                    plan.setNotify(planExport.isNotify());
                    plan.setNotify_time(planExport.getNotifyTime());
                    // The plan returned by startPlan replaces the local reference because
                    // importData(Plan, PlanExport) reads its days next.
                    plan = planDBService.startPlan(plan, PlanModeUtil.getPlansMode().get(planExport.getModeId()));
                    importData(plan, planExport);
                }
            }
        }

        return importList;

    }

    /**
     * Wraps the full export as a JSON string, stamped with the current time, which later syncs
     * compare against lastSync.
     */
    private PlanExportSimple toSimpleModel(PlanExport planExport, boolean isStart) {
        Gson gson = new GsonBuilder().create();
        PlanExportSimple exportSimple = new PlanExportSimple();
        exportSimple.setId(planExport.getId());
        exportSimple.setPlan(gson.toJson(planExport));
        exportSimple.setStart(isStart);
        exportSimple.setLastUpdate(System.currentTimeMillis());
        return exportSimple;
    }

    /**
     * Parses the plan JSON back into PlanExport. It returns null on any parse exception, and
     * callers treat null as unusable remote data.
     */
    private static PlanExport buildPlanExport(String data) {
        Gson gson = new GsonBuilder().create();
        Type type = new TypeToken<PlanExport>() {
        }.getType();

        PlanExport result = null;
        try {
            result = gson.fromJson(data, type);
        }catch (Exception e)
        {

        }
        return result;
    }

    /**
     * Returns true when the local plan with the export's id is stopped and has the same start date
     * as the export, and such exports are skipped. Returns false when no local plan has that id.
     */
    private boolean checkClosePlan(List<Plan> plans, PlanExport planExport) {
        for (Plan plan : plans) {
            if (plan.getId() == planExport.getId()) {
                return !plan.isStarted() && plan.getStart_date() == planExport.getStartDate();
            }
        }
        return false;
    }

    /**
     * Replays read progress onto a freshly started plan. Each local day present in the export
     * copies its read flag, is completed through completeAll, and then has its listed chapters
     * marked viewed.
     */
    private void importData(Plan plan, PlanExport planExport) {
        for (PlanDay day : plan.getPlanDays()) {
            if (planExport.getPlanDays().containsKey(day.getDay())) {
                PlanDayExport planDayExport = planExport.getPlanDays().get(day.getDay());
                day.setReaded(planDayExport.isReaded());
                planDBService.completeAll(day, planDayExport.isReaded());
                if (planDayExport.getPlanChapterDays().isEmpty())
                {
                    // Handled days are removed from the export's map, so this call changes the
                    // caller's PlanExport.
                    planExport.getPlanDays().remove(day.getDay());
                    continue;
                }else
                {
                    importDayData(day, planDayExport);
                    planExport.getPlanDays().remove(day.getDay());
                }
            }
        }
    }

    /**
     * Marks a local chapter viewed when an exported chapter has the same number and order.
     * Chapters are never unmarked here.
     */
    private void importDayData(PlanDay day, PlanDayExport planDayExport) {
        for (PlanChapterDay chapterDay : day.getPlanChapterDays()) {
            for (PlanChapterDayExport chapterDayExport : planDayExport.getPlanChapterDays()) {
                if (chapterDay.getChapter_num() == chapterDayExport.getChapterNum()
                        && chapterDay.getChapter_order() == chapterDayExport.getChapterOrder()) {
                    chapterDay.setViewed(true);
                    planDBService.viewChapter(chapterDay);
                    // Only the first matching exported chapter counts.
                    break;
                }

            }
        }
    }

    /**
     * Applies a list of full exports, starting each matching local plan with the export's settings
     * and progress. Any exception ends the import quietly, and plans already handled stay as they
     * are.
     */
    public void importData(List<PlanExport> planExportList) {
        try {
            List<Plan> plans = planDBService.readAllModels();
            long syncTime = UserSettings.getInstance().getLastSync();
            if (plans == null) {
                plans = new ArrayList<>();
            }

            // There is nothing to do without exports or without local plans.
            if (planExportList == null || planExportList.isEmpty() || plans.isEmpty()) {
                return;
            }
            Map<Long, PlanExport> plansMap = new HashMap<>();
            for (PlanExport planExport : planExportList) {
                // Exports matched by checkClosePlan are left out, so their plans are handled as if
                // they had no export.
                if (!checkClosePlan(plans, planExport)) {
                    plansMap.put(planExport.getId(), planExport);
                }
            }

            for (Plan plan : plans) {
                if (!plansMap.containsKey(plan.getId())) {
                    if (plan.isStarted()) {
                        // A started plan with no export is stopped only if it began before the
                        // last sync and a sync has happened; with a lastSync of 0, nothing is
                        // stopped.
                        if (plan.getStart_date()< syncTime && syncTime > 0){
                            planDBService.stopPlan(plan.getId());
                        }
                    }
                    continue;
                }
                PlanExport planExport = plansMap.get(plan.getId());
                // The plan is marked started whenever an export exists for it.
                plan.setStarted(true);
                plan.setMode_id(planExport.getModeId());
                // start date truncated to whole days
                plan.setStart_date((int) (planExport.getStartDate() / 86400000L) * 86400000L);
                plan.setNotify(planExport.isNotify());
                plan.setNotify_time(planExport.getNotifyTime());
                plan = planDBService.startPlan(plan, PlanModeUtil.getPlansMode().get(plan.getMode_id()));
                importData(plan, planExport);
            }

        } catch (Exception e) {

        }
    }

}
