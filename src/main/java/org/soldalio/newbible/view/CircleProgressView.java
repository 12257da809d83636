/*
 * Draws a round-capped arc whose sweep follows a progress value, with an optional centred
 * percentage label in the same colour. The paints are set up once from the attributes. setProgress
 * stores the value and invalidates, and onDraw works out the arc bounds from the current size and
 * padding on each pass. setProgressWithAnimation drives setProgress from a ValueAnimator, so
 * animated and direct changes share one field.
 */
package org.soldalio.newbible.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.content.ContextCompat;

import easy.bible.read.understand.simple.R;

/**
 * Progress arc: progress runs from 0 to 100 over the whole circle, drawn clockwise from startAngle
 * (degrees, 0 at three o'clock). Colour and stroke width come from the cpvColor and cpvStrokeWidth
 * attributes. With text enabled the rounded progress is drawn in the centre as a percentage.
 */
public class CircleProgressView extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float progress;
    private float startAngle;
    private boolean textEnabled = true;
    private Interpolator interpolator;
    private ValueAnimator animator;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        arcPaint.setColor(array.getColor(R.styleable.CircleProgressView_cpvColor, ContextCompat.getColor(context, R.color.colorPrimary)));
        // The default stroke width is 8 dp turned into pixels, which is 24 px at density 3.
        arcPaint.setStrokeWidth(array.getDimension(R.styleable.CircleProgressView_cpvStrokeWidth, 8 * getResources().getDisplayMetrics().density));
        // The array is recycled once both values are read, and it must not be read after this.
        array.recycle();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // The text copies the arc colour after the attributes are read, so cpvColor sets both.
        textPaint.setColor(arcPaint.getColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextEnabled(boolean textEnabled) {
        this.textEnabled = textEnabled;
        invalidate();
    }

    public void setInterpolator(Interpolator interpolator) {
        // Only animations started after this call use it; a running animation keeps the
        // interpolator it began with.
        this.interpolator = interpolator;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Moves from the current progress to the new one over duration milliseconds, with the
     * interpolator set; a running animation is stopped where it is.
     */
    public void setProgressWithAnimation(float progress, int duration) {
        if (animator != null) {
            // Cancelling first stops two animators from writing progress in turns. this.progress
            // then holds the value already reached, and the new run starts from it.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(animation -> setProgress((float) animation.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the arc line, so insetting by half its width keeps the stroke
        // inside the padding.
        float inset = arcPaint.getStrokeWidth() / 2;
        arcRect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // Progress 25 sweeps 90 degrees, and progress 100 sweeps the full circle.
        canvas.drawArc(arcRect, startAngle, 360 * progress / 100, false, arcPaint);
        if (textEnabled) {
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down until the glyphs are centred. A progress of 42.6 prints as 43%.
            canvas.drawText(Math.round(progress) + "%", arcRect.centerX(),
                    arcRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
