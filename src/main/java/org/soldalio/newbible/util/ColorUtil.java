/*
 * Applies theme colors to views and supplies color and theme resource ids. The ten ActionColor
 * values map to color resources, either directly or by their position in the enum. Other methods
 * use Settings.isDayMode to pick the day or night variant of toolbar icon, divider, dialog,
 * toolbar and settings resources. The recursive prepare methods walk a ViewGroup depth first,
 * coloring ImageView or TextView children and descending into nested groups. The class holds no
 * state, and the singleton only gives access to getContext, which resolves colors with the
 * application context from BaseApplication.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.BaseApplication;

public class ColorUtil {

    private ColorUtil() {

    }

    private static class SingletonHelper {
        private static final ColorUtil INSTANCE = new ColorUtil();
    }

    public static ColorUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * prepareColorView and setTextColor use the view's own context, while the tint, FAB and
     * getColorByRes paths use this one.
     */
    private Context getContext() {
        return BaseApplication.getContext();
    }

    /**
     * A null actionColor makes the switch throw NullPointerException; the default branch,
     * COLOR_1's color, is reached only by a constant that has no case.
     */
    public int getColorResId(ActionColor actionColor) {

        switch (actionColor) {
            case COLOR_1:
                return R.color.action_color_1;
            case COLOR_2:
                return R.color.action_color_2;
            case COLOR_3:
                return R.color.action_color_3;
            case COLOR_4:
                return R.color.action_color_4;
            case COLOR_5:
                return R.color.action_color_5;
            case COLOR_6:
                return R.color.action_color_6;
            case COLOR_7:
                return R.color.action_color_7;

            case COLOR_8:
                return R.color.action_color_8;
            case COLOR_9:
                return R.color.action_color_9;
            case COLOR_10:
                return R.color.action_color_10;
            default:
                return R.color.action_color_1;
        }
    }

    /**
     * Positions index ActionColor.values() in declaration order, so 0 gives COLOR_1 and 9 gives
     * COLOR_10; any other value, such as -1 or 10, paints the background transparent.
     */
    public static void prepareColorViewByPosition(View view, int colorPosition) {
        int colorsSize = ActionColor.values().length;

        if (colorPosition < colorsSize && colorPosition >= 0) {
            prepareColorView(view, getInstance().getColorResId(ActionColor.values()[colorPosition]));
        } else {
            prepareColorView(view, android.R.color.transparent);
        }
    }

    /**
     * Uses the same range as prepareColorViewByPosition, but an out-of-range position yields null,
     * which callers must handle.
     */
    public static ActionColor getColorByPosition(int colorPosition) {
        int colorsSize = ActionColor.values().length;

        if (colorPosition < colorsSize && colorPosition >= 0) {
            return ActionColor.values()[colorPosition];
        } else {
            return null;
        }
    }

    /**
     * Recolors the existing background in place for ShapeDrawable, GradientDrawable and
     * ColorDrawable; any other background type, or no background, is left unchanged.
     */
    public static void prepareColorView(View view, int colorResId) {

        if (view == null) {
            return;
        }

        Drawable background = view.getBackground();

        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(
                    ContextCompat.getColor(view.getContext(), colorResId));
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(
                    ContextCompat.getColor(view.getContext(), colorResId));
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(
                    ContextCompat.getColor(view.getContext(), colorResId));
        }
    }

    public void setIconColorState(ImageView view) {

        if (view == null) {
            return;
        }

        int colorId = Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;

        setColorState(view.getDrawable(), colorId);
    }

    public void setColorState(ImageView view, int colorId) {
        if (view == null) {
            return;
        }

        setColorState(view.getDrawable(), colorId);
    }

    /**
     * Any exception while resolving or applying the tint, such as one from an unknown color id, is
     * swallowed and leaves the drawable unchanged.
     */
    public void setColorState(Drawable drawable, int colorId) {

        if (drawable == null) {
            return;
        }

        try {
            DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), colorId));

        } catch (Exception ignore) {
        }

    }

    /**
     * The no-argument variants read the day or night toolbar icon color from Settings at call
     * time, then delegate to the overload that takes a color id.
     */
    public void prepareIconMode(View view) {

        int colorId = Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;

        prepareIconMode(view, colorId);
    }

    /**
     * A root ImageView is tinted and, because it is not a ViewGroup, ends the walk. Otherwise
     * nested groups recurse and ImageView children are tinted, while other leaves are skipped.
     */
    public void prepareIconMode(View view, int colorId) {

        if (view == null) {
            return;
        }


        if (view instanceof ImageView) {
            setColorState((ImageView) view, colorId);
        }


        if (!(view instanceof ViewGroup)) {
            return;
        }

        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {

            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                prepareIconMode(child, colorId);
            } else if (child instanceof ImageView) {
                setColorState((ImageView) child, colorId);
            }
        }
    }

    /**
     * Tints with Settings.getTextColor(), which is a color value rather than a resource id, so no
     * lookup happens; an exception from tinting, for instance when no drawable is set, is ignored
     * for that view only.
     */
    public static void prepareIconModeColor(View view) {
        if (view == null) {
            return;
        }


        if (view instanceof ImageView) {
            try {
                DrawableCompat.setTint(((ImageView) view).getDrawable(), Settings.getInstance().getTextColor());
            } catch (Exception ignore) {
            }
            return;
        }


        if (!(view instanceof ViewGroup)) {
            return;
        }

        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {

            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                prepareIconModeColor(child);
            } else if (child instanceof ImageView) {
                try {
                    DrawableCompat.setTint(((ImageView) child).getDrawable(), Settings.getInstance().getTextColor());
                } catch (Exception ignore) {
                }
            }
        }
    }


    public void prepareTextMode(View view) {

        int colorId = Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;

        prepareTextMode(view, colorId);
    }

    /**
     * Only descendants change: a TextView passed in directly is not a ViewGroup and is returned
     * untouched, so use setTextColor for a single view.
     */
    public void prepareTextMode(View view, int colorId) {
        if (view == null) {
            return;
        }


        if (!(view instanceof ViewGroup)) {
            return;
        }

        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {

            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                prepareTextMode(child, colorId);
            } else if (child instanceof TextView) {
                setTextColor((TextView) child, colorId);
            }


        }


    }

    public void setTextColor(TextView textView) {
        int colorId = Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;

        setTextColor(textView, colorId);
    }


    /**
     * Returns quietly for a null view or one without a context; colorId is a color resource id
     * resolved with the view's own context.
     */
    public void setTextColor(TextView textView, int colorId) {
        if (textView == null) {
            return;
        }

        if (textView.getContext() == null) {
            return;
        }

        textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorId));

    }

    /**
     * Resolved on each call, so a dialog opened after a mode switch gets the matching theme.
     */
    public static int getDialogThemeResId() {
        return Settings.getInstance().isDayMode() ? R.style.DialogTheme : R.style.DialogThemeNight;
    }

    public static int getDialogPageThemeResId() {
        return Settings.getInstance().isDayMode() ? R.style.DialogPageTheme : R.style.DialogPageThemeNight;
    }

    /**
     * The FAB must already show an icon, which is wrapped by DrawableCompat so the tint goes
     * through the compat layer and is then set back on the button.
     */
    public void prepareFABTint(FloatingActionButton fab) {

        if (fab == null) {
            return;
        }
        int colorId = Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;

        Drawable icon = fab.getDrawable();

        icon = DrawableCompat.wrap(icon);

        DrawableCompat.setTint(icon, ContextCompat.getColor(getContext(), colorId));

        fab.setImageDrawable(icon);
    }

    public int getColorByRes(int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    /**
     * Day mode gives a drawable id and night mode a color id; setBackgroundResource accepts both.
     */
    public static int getToolBarBackgroundResource() {
        return Settings.getInstance().isDayMode() ? R.drawable.toolbar_background : R.color.toolbar_color_n;
    }


    /**
     * A color value from Settings, not a resource id.
     */
    public static int getBackgroundColor() {
        return Settings.getInstance().getPageBgColor();
    }

    /**
     * Null entries are skipped, but the array itself must not be null.
     */
    public static void prepareDividers(View[] dividers) {

        int colorId = Settings.getInstance().isDayMode() ? R.color.synchronization_divider : R.color.divider_n;

        for (int i = 0; i < dividers.length; i++) {

            if (dividers[i] == null) {
                continue;
            }

            dividers[i].setBackgroundResource(colorId);
        }
    }

    public static void prepareDivider(View divider) {

        if (divider == null) {
            return;
        }

        int colorId = Settings.getInstance().isDayMode() ? R.color.synchronization_divider : R.color.divider_n;

        divider.setBackgroundResource(colorId);
    }


    /**
     * Position-based lookups follow declaration order, so reordering or inserting constants
     * changes which color each position means.
     */
    public enum ActionColor {
        COLOR_1,
        COLOR_2,
        COLOR_3,
        COLOR_4,
        COLOR_5,
        COLOR_6,
        COLOR_7,
        COLOR_8,
        COLOR_9,
        COLOR_10
    }


    /**
     * These four return resolved color values through the application context.
     */
    public static int getDefaultColorSeekBarTextDay() {
        return ContextCompat.getColor(BaseApplication.getContext(), R.color.text_color_default_day);
    }

    public static int getDefaultColorSeekBarTextNight() {
        return ContextCompat.getColor(BaseApplication.getContext(), R.color.text_color_default_night);
    }

    public static int getDefaultColorSeekBarBgDay() {
        return ContextCompat.getColor(BaseApplication.getContext(), R.color.bg_color_default_day);
    }

    public static int getDefaultColorSeekBarBgNight() {
        return ContextCompat.getColor(BaseApplication.getContext(), R.color.bg_color_default_night);
    }

    /**
     * These return array resource ids, and the caller loads the colors.
     */
    public static int getSettingsBgColorsDayRes() {
        return R.array.page_bg_colors_day;
    }

    public static int getSettingsBgColorsNightRes() {
        return R.array.page_bg_colors_night;
    }

    public static int getSettingsTextColorsDayRes() {
        return R.array.text_colors_day;
    }

    public static int getSettingsTextColorsNightRes() {
        return R.array.text_colors_night;
    }
}
