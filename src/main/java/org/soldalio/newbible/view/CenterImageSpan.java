/*
 * Places a bitmap inline in text so that it sits centred on the glyphs and never changes the line
 * height. The constructor fixes the drawable's bounds once. getSize reports their width as the
 * span's advance, and draw shifts the drawable up or down from the baseline by half their height.
 * Both later methods depend on the bounds set in the constructor.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image span drawn on the vertical centre of the text rather than on its baseline. The bitmap is
 * made for a whole line height, which includes the line spacing, so it is scaled down by the
 * spacing multiplier to the height of the text itself.
 */
public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Context context, Bitmap bitmap, float lineSpacingMultiplier) {
        super(context, bitmap);
        Drawable drawable = getDrawable();
        // A multiplier of 1.5 on a 60-pixel-tall bitmap gives a scale of 2/3 and bounds 40 pixels
        // high. Zero or a negative value keeps the intrinsic size and avoids dividing by zero.
        float scale = lineSpacingMultiplier > 0 ? 1f / lineSpacingMultiplier : 1f;
        drawable.setBounds(0, 0, Math.round(drawable.getIntrinsicWidth() * scale),
                Math.round(drawable.getIntrinsicHeight() * scale));
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The line keeps the text's own metrics, so the image never makes the line taller.
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return getDrawable().getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Middle of the glyphs: half way between ascent and descent around the baseline y.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        // save and restore keep the translation from carrying over to the text drawn after the
        // span.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
