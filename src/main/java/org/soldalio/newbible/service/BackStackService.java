/*
 * One shared holder of navigation state that lives as long as the process. List screens write it
 * before opening the reader, it is read when going back, and clear resets every field to its
 * starting value. Positions use -1 for not set, and nothing here checks that a stored position
 * still fits its list.
 */
package org.soldalio.newbible.service;

/**
 * Where the reader was opened from, so that back returns to that list at the same place. A list
 * screen puts its type, the tapped row and the verse (rank - 1) before it opens the reader;
 * clear() ends the stack.
 */
public class BackStackService {

    public enum Type {
        SEARCH,
        DAILY_READING,
        DAILY_VERSE,
        FAVORITES
    }

    private Type type;
    /**
     * -1 means not set; clear restores it.
     */
    private int listPosition = -1;
    private int textPagePosition = -1;
    /**
     * pagerPosition and sliderModelId change only through their setters, never through addType, so
     * they carry over between addType calls until clear.
     */
    private int pagerPosition = -1;
    private long sliderModelId = -1;
    /**
     * Only the four-argument addType and setAnimate change this; the three-argument addType leaves
     * the previous value in place.
     */
    private boolean animate;

    private abstract static class SingletonHelper {
        private static final BackStackService INSTANCE = new BackStackService();
    }

    /**
     * The private constructor leaves getInstance as the only way to reach the state.
     */
    private BackStackService() {
    }

    public static BackStackService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * A null type leaves no stack, so back takes its default way.
     */
    public void addType(Type type, int listPosition, int textPagePosition) {
        this.type = type;
        this.listPosition = listPosition;
        this.textPagePosition = textPagePosition;
    }

    public void addType(Type type, int listPosition, int textPagePosition, boolean animate) {
        addType(type, listPosition, textPagePosition);
        this.animate = animate;
    }

    public void clear() {
        type = null;
        listPosition = -1;
        textPagePosition = -1;
        pagerPosition = -1;
        sliderModelId = -1;
        animate = false;
    }

    /**
     * The four checks are exclusive because type holds one value, and all four are false after
     * clear.
     */
    public boolean isSearchStack() {
        return type == Type.SEARCH;
    }

    public boolean isDailyReadingStack() {
        return type == Type.DAILY_READING;
    }

    public boolean isDailyVerseStack() {
        return type == Type.DAILY_VERSE;
    }

    public boolean isFavoritesStack() {
        return type == Type.FAVORITES;
    }

    public int getListPosition() {
        return listPosition;
    }

    public int getTextPagePosition() {
        return textPagePosition;
    }

    public void setTextPagePosition(int textPagePosition) {
        this.textPagePosition = textPagePosition;
    }

    public int getPagerPosition() {
        return pagerPosition;
    }

    public void setPagerPosition(int pagerPosition) {
        this.pagerPosition = pagerPosition;
    }

    /**
     * The folder or book id the favourites list opened; -1 for all favourites.
     */
    public long getSliderModelId() {
        return sliderModelId;
    }

    public void setSliderModelId(long sliderModelId) {
        this.sliderModelId = sliderModelId;
    }

    public boolean isAnimate() {
        return animate;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }
}
