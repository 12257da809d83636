/*
 * Plain mutable holder of figures for the header; every field starts at its Java default (false,
 * null or 0) until a setter fills it, and nothing here computes or checks the values.
 */
package org.soldalio.newbible.model;

import java.util.List;

/**
 * Header of a statistics page: chapters read yesterday and today, days since the first read,
 * the share of the books read in the last week and in all, and the chapters read per day for the
 * chart.
 */
public class StatisticsHeaderModel {

    /**
     * Kept apart from progressArray, so the flag and the array must be set together to describe
     * the same chart.
     */
    private boolean chartWeekMode;
    /**
     * Chapters read per day, one entry per chart point; null until set.
     */
    private List<Integer> progressArray;
    private int chaptersYesterday;
    private int chaptersToday;
    private int dayCount;
    /**
     * A whole count for the last week, kept separately from the overall share in percentCount.
     */
    private int progressWeekCount;
    /**
     * A double, so a fractional share such as 12.5 keeps its fraction.
     */
    private double percentCount;

    public boolean isChartWeekMode() {
        return chartWeekMode;
    }

    public void setChartWeekMode(boolean chartWeekMode) {
        this.chartWeekMode = chartWeekMode;
    }

    public List<Integer> getProgressArray() {
        return progressArray;
    }

    public void setProgressArray(List<Integer> progressArray) {
        this.progressArray = progressArray;
    }

    public int getChaptersYesterday() {
        return chaptersYesterday;
    }

    public void setChaptersYesterday(int chaptersYesterday) {
        this.chaptersYesterday = chaptersYesterday;
    }

    public int getChaptersToday() {
        return chaptersToday;
    }

    public void setChaptersToday(int chaptersToday) {
        this.chaptersToday = chaptersToday;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public int getProgressWeekCount() {
        return progressWeekCount;
    }

    public void setProgressWeekCount(int progressWeekCount) {
        this.progressWeekCount = progressWeekCount;
    }

    public double getPercentCount() {
        return percentCount;
    }

    public void setPercentCount(double percentCount) {
        this.percentCount = percentCount;
    }
}
