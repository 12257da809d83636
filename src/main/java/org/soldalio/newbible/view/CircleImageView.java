/*
 * Clips everything the image view draws, background and image alike, to a circle centred in the
 * view. The path is rebuilt whenever the size changes and is reused on every draw.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view drawn inside the largest circle that fits it, background included.
 */
public class CircleImageView extends AppCompatImageView {

    private final Path circlePath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        circlePath.reset();
        // For a 100x60 view the circle is centred at (50,30) with radius 30, so the left and right
        // ends of the wider side are cut off.
        circlePath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Clipping in draw rather than onDraw puts the background inside the circle as well.
        canvas.clipPath(circlePath);
        super.draw(canvas);
        canvas.restore();
    }
}
