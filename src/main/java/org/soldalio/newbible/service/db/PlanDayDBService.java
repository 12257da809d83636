/*
 * Reads, deletes and creates PlanDay rows for a plan. createDays writes dayCount rows numbered
 * from 1 and marks each day before startDay as read, so a plan can begin partway through.
 */
package org.soldalio.newbible.service.db;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.db.PlanDayDao;
import org.soldalio.newbible.dao.model.PlanDay;

public class PlanDayDBService extends BaseDBService<PlanDay> {

    protected PlanDayDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<PlanDay, Long> getDaoObject(DaoSession daoSession) {
        return daoSession.getPlanDayDao();
    }

    public List<PlanDay> readByPlanId(long id) {
        return getDaoObject(getSession()).queryBuilder().where(PlanDayDao.Properties.Plan_id.eq(id)).list();
    }

    public void deleteAllPlanDay(long planId) {
        // Only this plan's days are deleted.
        super.deleteAll(getDaoObject(getSession()).queryBuilder().where(PlanDayDao.Properties.Plan_id.eq(planId)).list());
    }

    public void createDays(long planId, int dayCount) {
        // A start day of 0 marks no day as read.
        createDays(0, planId, dayCount);
    }

    public void createDays(final int startDay, long planId, int dayCount) {
        // A count of 0 writes nothing; a negative count skips the loop and saves an empty list.
        if (dayCount == 0)
            return;
        List<PlanDay> days = new ArrayList<>();
        for (int index = 1; index <= dayCount; index++) {
            PlanDay day = new PlanDay();
            day.setPlan_id(planId);
            day.setDay(index);
            // For example startDay 3 with 5 days marks days 1 and 2 read and leaves days 3 to 5
            // unread.
            day.setReaded(index < startDay);
            days.add(day);
        }
        super.saveAll(days);
    }

}
