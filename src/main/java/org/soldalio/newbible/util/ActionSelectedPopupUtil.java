/*
 * Hides the action popup shown over a TextView's text selection by walking framework-private
 * fields with reflection. The path runs from TextView.mEditor to
 * Editor.mSelectionModifierCursorController and then to its mStartHandle. From there it reaches
 * the popup object held in the handle superclass's mActionPopupWindow or mContainer, and finally
 * that object's superclass hide() method and mPopupWindow. It acts only below API 28 (P) and
 * returns at once on newer versions. A failure in the first steps logs one error, while failures
 * inside hidePopup are swallowed.
 */
package org.soldalio.newbible.util;

import android.os.Build;
import android.util.Log;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class ActionSelectedPopupUtil {

    public static void hideActionSelectedPopup(TextView textView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return;
        }

        Field fEditor;

        try {
            fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object mEditor = fEditor.get(textView);
            Field fCursorController = Class.forName("android.widget.Editor").getDeclaredField("mSelectionModifierCursorController");
            fCursorController.setAccessible(true);
            Object selectionModifierCursorController = fCursorController.get(mEditor);
            hidePopup(selectionModifierCursorController, "mStartHandle");
        } catch (Exception e) {
            Log.e("Error", "hideActionSelectedPopup");
        }
    }

    private static void hidePopup(Object controller, String startHandleName) {
        // Nothing is hidden when the controller, the handle or the popup object is null.
        if (controller == null) {
            return;
        }


        Field field;
        try {
            field = controller.getClass().getDeclaredField(startHandleName);
            field.setAccessible(true);
            Object handle = field.get(controller);
            if (handle == null) {
                return;
            }

            Field fQuickActionWindow;
            try {
                // If the handle's superclass has no mActionPopupWindow, mContainer is tried; if
                // neither exists, the outer catch ends the attempt quietly.
                fQuickActionWindow = handle.getClass().getSuperclass().getDeclaredField("mActionPopupWindow");
            } catch (Exception e) {
                fQuickActionWindow = handle.getClass().getSuperclass().getDeclaredField("mContainer");
            }


            fQuickActionWindow.setAccessible(true);
            Object quickActionWindow = fQuickActionWindow.get(handle);

            if (quickActionWindow == null) {
                return;
            }

            // A failing hide() is ignored, so the PopupWindow below is still shrunk to zero size
            // and dismissed.
            try {
                Method hide = quickActionWindow.getClass().getSuperclass().getDeclaredMethod("hide");
                hide.setAccessible(true);
                hide.invoke(quickActionWindow);
            } catch (Exception ignore) {
            }

            Field fPopupWindow = quickActionWindow.getClass().getSuperclass().getDeclaredField("mPopupWindow");
            fPopupWindow.setAccessible(true);

            PopupWindow popupWindow = (PopupWindow) fPopupWindow.get(quickActionWindow);
            popupWindow.setWidth(0);
            popupWindow.setHeight(0);
            popupWindow.dismiss();

        } catch (Exception ignore) {
        }
    }
}
