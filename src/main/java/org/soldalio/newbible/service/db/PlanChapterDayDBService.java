/*
 * Reads a reading plan's chapter rows filtered by plan id and mode id, groups them by day number,
 * and resets their viewed flags. PlanDBService uses the grouped map to attach chapters to each
 * PlanDay, and uses the count of distinct days to build a fresh day list.
 */
package org.soldalio.newbible.service.db;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.db.PlanChapterDayDao;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;

public class PlanChapterDayDBService extends BaseDBService<PlanChapterDay> {

    protected PlanChapterDayDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<PlanChapterDay, Long> getDaoObject(DaoSession daoSession) {
        return daoSession.getPlanChapterDayDao();
    }

    public List<PlanChapterDay> readByPlanIdAndModeId(long planId, int modeId) {
        // Both conditions are combined with AND, so only rows of this plan in this mode are
        // returned.
        return getDaoObject(getSession()).queryBuilder()
                .where(PlanChapterDayDao.Properties.Plan_id.eq(planId),
                        PlanChapterDayDao.Properties.Mode_id.eq(modeId))
                .list();
    }

    public Map<Integer, List<PlanChapterDay>> createPlanChapterDaysMap(long planId, int modeId) {
        List<PlanChapterDay> planDays = readByPlanIdAndModeId(planId, modeId);
        Map<Integer, List<PlanChapterDay>> days = new HashMap<>();
        for (PlanChapterDay planDay : planDays) {
            // Rows are grouped by day number in query order; for example rows with days 1, 1, 2
            // give {1: [first, second], 2: [third]}.
            if (!days.containsKey(planDay.getDay()))
                days.put(planDay.getDay(), new ArrayList<>());
            days.get(planDay.getDay()).add(planDay);
        }
        return days;
    }

    public void clearChapterDaysPlan(long planId, int modeId) {
        // Only rows already viewed are loaded, so only those are rewritten with viewed set to
        // false.
        List<PlanChapterDay> days = getDaoObject(getSession()).queryBuilder()
                .where(PlanChapterDayDao.Properties.Plan_id.eq(planId),
                        PlanChapterDayDao.Properties.Mode_id.eq(modeId),
                        PlanChapterDayDao.Properties.Viewed.eq(true))
                .list();
        Stream.of(days).forEach(day -> day.setViewed(false));
        super.saveAll(days);
    }

    /**
     * Counts distinct days of the chapter rows and makes one unsaved PlanDay per day, numbered
     * from 1. For example, rows of 30 days give days 1 to 30.
     */
    public List<PlanDay> getDaysStartPlan(long planId, int modeId) {
        List<PlanDay> result = new ArrayList<>();
        // The count is the number of distinct day numbers, not the highest one; rows with days 1,
        // 2 and 5 give 3, so days 1 to 3 are made.
        int count = createPlanChapterDaysMap(planId, modeId).size();
        for (int index = 0; index < count; index++) {
            PlanDay day = new PlanDay();
            day.setDay(index + 1);
            result.add(day);
        }
        return result;
    }
}
