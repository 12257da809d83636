// Stand-in for the ColorSeekBar library's view (not served here): a small working seek bar over a
// range of colours; dragging or setColor moves the thumb and reports the colour picked.
package com.rtugeek.android.colorseekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    /** Thumb positions run from 0 to this. */
    private static final int MAX_POSITION = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colorSeeds = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};
    private float barHeight;
    private int position;
    private OnColorChangeListener onColorChangeListener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML attributes that the library's view reads, such as colour seeds or bar height, are
        // ignored here; they must be set in code.
        barHeight = 2 * getResources().getDisplayMetrics().density;
    }

    /** Height of the bar in dp; the thumb is twice as high. */
    public void setBarHeight(float dp) {
        barHeight = dp * getResources().getDisplayMetrics().density;
        requestLayout();
        invalidate();
    }

    /** The bar runs through the colours of the array resource, in order. */
    public void setColorSeeds(int resId) {
        TypedArray array = getResources().obtainTypedArray(resId);
        int[] colors = new int[array.length()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = array.getColor(i, Color.BLACK);
        }
        array.recycle();
        if (colors.length > 0) {
            colorSeeds = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
            invalidate();
        }
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    /** Moves the thumb to the bar colour nearest the given one and reports the given colour. */
    public void setColor(int color) {
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int p = 0; p <= MAX_POSITION; p++) {
            int c = colorAt(p);
            long dr = Color.red(c) - Color.red(color);
            long dg = Color.green(c) - Color.green(color);
            long db = Color.blue(c) - Color.blue(color);
            long distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = p;
            }
        }
        position = best;
        invalidate();
        report(color);
    }

    private int colorAt(int position) {
        float scaled = (float) position / MAX_POSITION * (colorSeeds.length - 1);
        int index = Math.min((int) scaled, colorSeeds.length - 2);
        float fraction = scaled - index;
        int from = colorSeeds[index];
        int to = colorSeeds[index + 1];
        return Color.argb(mix(Color.alpha(from), Color.alpha(to), fraction), mix(Color.red(from), Color.red(to), fraction),
                mix(Color.green(from), Color.green(to), fraction), mix(Color.blue(from), Color.blue(to), fraction));
    }

    private static int mix(int from, int to, float fraction) {
        return Math.round(from + (to - from) * fraction);
    }

    private void report(int color) {
        if (onColorChangeListener != null) {
            onColorChangeListener.onColorChange(position, 0, color);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(barHeight * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
            float left = getPaddingLeft() + barHeight;
            float width = Math.max(1, getWidth() - getPaddingRight() - barHeight - left);
            position = Math.max(0, Math.min(MAX_POSITION, Math.round((event.getX() - left) / width * MAX_POSITION)));
            invalidate();
            report(colorAt(position));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + barHeight;
        float right = getWidth() - getPaddingRight() - barHeight;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setShader(new LinearGradient(left, 0, right, 0, colorSeeds, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(left, centerY - barHeight / 2, right, centerY + barHeight / 2),
                barHeight / 2, barHeight / 2, paint);
        paint.setShader(null);
        float thumbX = left + (right - left) * position / MAX_POSITION;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, centerY, barHeight, paint);
        paint.setColor(colorAt(position));
        canvas.drawCircle(thumbX, centerY, barHeight * 0.7f, paint);
    }

    public interface OnColorChangeListener {
        /** The thumb position (0 to 100), the alpha position (no alpha bar here: always 0) and the colour. */
        void onColorChange(int colorBarPosition, int alphaBarPosition, int color);
    }
}
