/*
 * Spinner adapter listing every FontTypeface constant in declaration order and showing a localized
 * name for each. The closed view and the drop-down bind the same text.
 */
package org.soldalio.newbible.adapter.spinner;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import easy.bible.read.understand.simple.R;

import java.util.Arrays;

import org.soldalio.newbible.model.FontTypeface;

public class FontSpinnerAdapter extends BaseSpinnerAdapter {
    /**
     * Private so that create is the only way in, which always supplies the full set of constants.
     */
    private FontSpinnerAdapter(Context context, FontTypeface[] dataSource) {
        super(context, Arrays.asList(dataSource));
    }

    public static FontSpinnerAdapter create(Context context) {
        return new FontSpinnerAdapter(context, FontTypeface.values());
    }

    @Override
    protected void onBindView(int position, View view) {
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        FontTypeface fontTypeface = (FontTypeface) getItem(position);
        titleTextView.setText(getTitleResId(fontTypeface));
    }

    @Override
    protected void onBindDropDownView(int position, View view) {
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        FontTypeface fontTypeface = (FontTypeface) getItem(position);
        titleTextView.setText(getTitleResId(fontTypeface));
    }

    /**
     * SERIF and MONOSPACE have their own strings, and every other constant is labelled as sans.
     */
    private int getTitleResId(FontTypeface fontTypeface) {
        switch (fontTypeface) {
            case SERIF:
                return R.string.settings_font_serif;
            case MONOSPACE:
                return R.string.settings_font_monospace;
            default:
                return R.string.settings_font_sans;
        }
    }
}
