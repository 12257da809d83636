/*
 * Lets a caller recolour all of a text view's compound drawables at once with a plain colour int.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view whose compound drawables (app:drawable...Compat vectors included) can be tinted.
 */
public class VectorCompatTextView extends AppCompatTextView {

    public VectorCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tints every compound drawable, relative and absolute, with the colour (not a resource id).
     */
    public void setDrawableCompatColor(int color) {
        // Both arrays are tinted, so a drawable set either as left/right or as start/end is
        // covered. A drawable found in both arrays is simply tinted twice with the same colour.
        tint(getCompoundDrawables(), color);
        tint(getCompoundDrawablesRelative(), color);
        invalidate();
    }

    private static void tint(Drawable[] drawables, int color) {
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                // mutate gives this view its own drawable state, so the tint does not spread to
                // other views that share the same resource drawable.
                drawable.mutate().setTint(color);
            }
        }
    }
}
