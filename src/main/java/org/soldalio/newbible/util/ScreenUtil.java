/*
 * Reads pixel sizes and the screen width through the application context from BaseApplication. It
 * shows or hides the soft keyboard through the InputMethodManager of a view's context. The
 * singleton carries only getPixelSize and getScreenWidth, which read the same resources as the
 * static methods.
 */
package org.soldalio.newbible.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.DimenRes;

import org.soldalio.newbible.BaseApplication;

/**
 * Sizes from the app's resources and display, and the soft keyboard.
 */
public class ScreenUtil {

    private abstract static class SingletonHelper {
        private static final ScreenUtil INSTANCE = new ScreenUtil();
    }

    private ScreenUtil() {
    }

    public static ScreenUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public int getPixelSize(@DimenRes int dimenRes) {
        return getDimenPixelSize(dimenRes);
    }

    public int getScreenWidth() {
        // The display metrics are read on every call, so the value follows the current
        // configuration.
        return BaseApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDimenPixelSize(@DimenRes int dimenRes) {
        return BaseApplication.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * Hides the keyboard of the activity's focused view, if any; a null activity is ignored.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        // With no focused view, the decor view's window token is used; it still belongs to the
        // activity's window.
        hideKeyboard(focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = getInputMethodManager(view);
        if (manager != null) {
            // Flags 0 hide the keyboard however it was shown.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        InputMethodManager manager = getInputMethodManager(view);
        if (manager != null) {
            // Focus comes first, since the keyboard is shown for the focused view; SHOW_IMPLICIT
            // is a request that the system may decline.
            view.requestFocus();
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static InputMethodManager getInputMethodManager(View view) {
        // A null view gives null, so both keyboard methods do nothing for it.
        return view == null ? null
                : (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
