/*
 * Process-wide relay. It implements the adapter's listener interface itself, so it can stand in
 * wherever one listener is accepted and fan each call out to every subscribed screen. Each
 * callback copies the listener list and forwards the same arguments to each listener in the order
 * they subscribed. Nothing here synchronizes access to the list.
 */
package org.soldalio.newbible.observable;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.recycler.DailyReadingRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.PlanMode;

/**
 * Hands the actions of the daily reading rows to every listener subscribed at that moment.
 */
public class DailyReadingActionObservable implements DailyReadingRecyclerViewAdapter.DailyReadingActionListener {

    private final List<DailyReadingRecyclerViewAdapter.DailyReadingActionListener> listeners = new ArrayList<>();

    /**
     * The holder class is loaded, and so builds the instance, only on the first getInstance call;
     * the JVM runs that initialization exactly once.
     */
    private abstract static class SingletonHelper {
        private static final DailyReadingActionObservable INSTANCE = new DailyReadingActionObservable();
    }

    public static DailyReadingActionObservable getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void subscribe(DailyReadingRecyclerViewAdapter.DailyReadingActionListener listener) {
        // A second subscribe of the same listener is ignored, so no listener hears one action
        // twice; contains relies on the listener's equals.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void remove(DailyReadingRecyclerViewAdapter.DailyReadingActionListener listener) {
        // Removing a listener that never subscribed does nothing.
        listeners.remove(listener);
    }

    /**
     * A copy, since a listener may leave the screen, and so unsubscribe, while it is called.
     */
    private List<DailyReadingRecyclerViewAdapter.DailyReadingActionListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    @Override
    public void onSelectPlan(Plan plan, int planPosition, PlanMode planMode) {
        // Iterating the live list while a listener removes itself would throw
        // ConcurrentModificationException. The copy avoids that, and a listener removed mid-loop
        // still receives the current call.
        for (DailyReadingRecyclerViewAdapter.DailyReadingActionListener listener : getListeners())
            listener.onSelectPlan(plan, planPosition, planMode);
    }

    @Override
    public void onStopPlan(long planId) {
        for (DailyReadingRecyclerViewAdapter.DailyReadingActionListener listener : getListeners())
            listener.onStopPlan(planId);
    }

    @Override
    public void onViewChapter(PlanChapterDay model) {
        for (DailyReadingRecyclerViewAdapter.DailyReadingActionListener listener : getListeners())
            listener.onViewChapter(model);
    }

    @Override
    public void onSelectCompleteAll(PlanDay planDay, int position, boolean isReaded, boolean viewResult) {
        for (DailyReadingRecyclerViewAdapter.DailyReadingActionListener listener : getListeners())
            listener.onSelectCompleteAll(planDay, position, isReaded, viewResult);
    }

    @Override
    public void onShowPlanDescription(long planId) {
        for (DailyReadingRecyclerViewAdapter.DailyReadingActionListener listener : getListeners())
            listener.onShowPlanDescription(planId);
    }
}
