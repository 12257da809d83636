/*
 * Computes pixel sizes for a grid of daily-reading buttons from dimension resources and the screen
 * width, so rows and the list can be sized before layout.
 */
package org.soldalio.newbible.util;

import android.content.Context;

import easy.bible.read.understand.simple.R;

public abstract class PlanChapterUtil {
    public static int getLineItemCount(Context context) {
        if (context == null) return 0;
        // Each slot is a button plus an extra-small indent on both sides. For example, 150 + 2×8 =
        // 166 px; a 1080 px screen minus 2×(32+16) leaves 984, and 984 / 166 floors to 5 per row.
        int itemSize = ScreenUtil.getInstance().getPixelSize(R.dimen.daily_reading_item_button_width) +
                ScreenUtil.getInstance().getPixelSize(R.dimen.indent_xsmall) * 2;
        int indent = ScreenUtil.getInstance().getPixelSize(R.dimen.indent_medium) +
                ScreenUtil.getInstance().getPixelSize(R.dimen.daily_reading_day_margin);
        int availableWidth = ScreenUtil.getInstance().getScreenWidth() -
                2 * indent;
        return availableWidth / itemSize;

    }

    public static int getLineCount(Context context, int size) {
        int count = getLineItemCount(context);
        if (count == 0) return 0;
        // Ceiling division: 12 items at 5 per row gives 2 full rows plus a partial one, so 3. A
        // zero count returns 0 above instead of dividing by zero.
        int more = size % count;
        int lineCount = size / count;
        if (more > 0) lineCount++;
        return lineCount;
    }

    public static int getHeaderHeight() {
        return ScreenUtil.getInstance().getPixelSize(R.dimen.indent_mlarge) * 4;
    }

    public static int getBottomMargin() {
        return ScreenUtil.getInstance().getPixelSize(R.dimen.indent_medium);
    }

    public static int getButtonHeight() {
        return ScreenUtil.getInstance().getPixelSize(R.dimen.daily_reading_item_button_height);
    }
}
