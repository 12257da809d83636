/*
 * Mutable holder filled by setters; planChapterDays stays null until it is set.
 */
package org.soldalio.newbible.model.export;

import java.util.List;

/**
 * Progress of one plan day: read as a whole, or the chapters viewed so far.
 */
public class PlanDayExport {

    /**
     * Spelled readed; Gson names JSON keys after fields, so renaming it would stop data written
     * earlier from loading this flag.
     */
    private boolean readed;
    private List<PlanChapterDayExport> planChapterDays;

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public List<PlanChapterDayExport> getPlanChapterDays() {
        return planChapterDays;
    }

    public void setPlanChapterDays(List<PlanChapterDayExport> planChapterDays) {
        this.planChapterDays = planChapterDays;
    }
}
