/*
 * Base text view that paints bitmaps or coloured bands behind its text: onDraw runs
 * onDrawBackground first, swallowing any exception so the text is still drawn, then the normal
 * drawing. setHighlight picks a colour from a position and a first-line left margin, which
 * onDrawBackground uses to cover each non-empty line. Subclasses override onDrawBackground and
 * reuse drawBitmap and drawColorLine.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.soldalio.newbible.util.BitmapSpanUtil;
import org.soldalio.newbible.util.ColorUtil;

public class MarkerTextView extends AppCompatTextView {
    private ColorUtil.ActionColor actionColor;
    /**
     * Horizontal shift applied to first-line backgrounds only, set by setHighlight and read by
     * subclasses.
     */
    protected float leftMarginFirst;

    public MarkerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            onDrawBackground(canvas);
        } catch (Exception e) {

        }
        super.onDraw(canvas);
    }

    protected void onDrawBackground(Canvas canvas) {
        if (actionColor == null) return;
        float paddingLeft = getPaddingLeft();
        float paddingTop = getPaddingTop();
        for (int i = 0; i < getLineCount(); i++) {
            int start = getLayout().getLineStart(i);
            int end = getLayout().getLineEnd(i);
            int w = (int) getPaint().measureText(getText(), start, end);
            // A line that measures zero width, such as an empty line, is skipped.
            if (w == 0) continue;

            // Line tops are the line height times the index plus top padding, not read from the
            // layout.
            float lineTop = getLineHeight() * i;
            int lineHeight = getLineHeight() > 0 ? getLineHeight() : 1;
            float leftMargin = i == 0 ? leftMarginFirst : 0;
            drawBitmap(canvas, actionColor, w, lineHeight, paddingLeft + leftMargin, paddingTop + lineTop);

        }
    }

    protected void drawBitmap(Canvas canvas, ColorUtil.ActionColor actionColor, int width, int height, float left, float top) {
        canvas.drawBitmap(BitmapSpanUtil.getInstance().getBitmapFromResource(actionColor, width, height), left, top, null);
    }

    /**
     * Draws a horizontal stroke at startY whose width is strokeHeight, so it reads as a filled
     * band centred on startY.
     */
    protected void drawColorLine(Canvas canvas, int color, float startX, float startY, float endX, float strokeHeight) {
        Paint p = new Paint();
        p.setColor(color);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(strokeHeight);
        canvas.drawLine(startX, startY, endX, startY, p);
    }

    public void setHighlight(Integer position, float leftMargin) {
        // A null or negative position clears the colour and margin, so onDrawBackground draws
        // nothing.
        if (position == null || position < 0) {
            leftMarginFirst = 0;
            actionColor = null;
            return;
        }
        leftMarginFirst = leftMargin;
        actionColor = ColorUtil.getColorByPosition(position);
    }
}
