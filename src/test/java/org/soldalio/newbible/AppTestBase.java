/*
 * Gives screen tests a shared way to start MainActivity under Robolectric, run its main looper,
 * tap views and find visible fragments. startMain fills main and the controller, which tap and
 * shown rely on. closeMain, run after each test, tears the activity down through that controller.
 */
package org.soldalio.newbible;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.soldalio.newbible.activity.MainActivity;

/**
 * Starts the app's main screen as LaunchActivity opens it, for the screen tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected MainActivity main;
    private ActivityController<MainActivity> controller;

    protected MainActivity startMain() {
        // setup takes the activity through create, start and resume and makes it visible; the idle
        // then runs main-looper messages posted with delays of up to 2000 ms.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle(2000);
        return main;
    }

    /** Destroys the screen, so that its fragments leave the event bus and the sync listeners. */
    @After
    public void closeMain() {
        // A test that never called startMain, or assigned main by hand, leaves controller null and
        // is skipped.
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
    }

    /** Runs the main looper, with its delayed messages, for the given time. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (background Rx work included), 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline uses wall-clock time while idle advances the looper's clock, so the 10 s
        // bound is real time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            idle(100);
            try {
                // The real sleep gives background threads time to post results before the looper
                // runs again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps a view of the main screen (a drawer menu item, a toolbar button) and lets it settle. */
    protected void tap(int viewId) {
        View view = main.findViewById(viewId);
        view.performClick();
        idle(1000);
    }

    /** The visible fragment of the given class, or null. */
    protected <T extends Fragment> T shown(Class<T> cls) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment) && fragment.isVisible()) return cls.cast(fragment);
        }
        return null;
    }
}
