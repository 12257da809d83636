/*
 * Edits a time of day with two zero-padded pickers, hours 0 to 23 and minutes 0 to 59, converting
 * to and from milliseconds after midnight. The pickers are created in the constructor but only
 * added in onFinishInflate, around whatever children the XML declares. They therefore appear only
 * when the view is inflated, since onFinishInflate is not called otherwise.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Hour and minute pickers for a time of day, given and read as milliseconds after midnight. The
 * pickers go around the children of the layout, such as a ":" between them.
 */
public class InputTimeView extends LinearLayout {

    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;

    public InputTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hourPicker = createPicker(23);
        minutePicker = createPicker(59);
    }

    private NumberPicker createPicker(int maxValue) {
        NumberPicker picker = new NumberPicker(getContext(), null);
        picker.setMinValue(0);
        picker.setMaxValue(maxValue);
        // Locale.US keeps ASCII digits whatever the device locale, so 7 shows as 07.
        picker.setFormatter(value -> String.format(Locale.US, "%02d", value));
        return picker;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Index 0 puts the hours before the children from the XML, and the minutes go last.
        addView(hourPicker, 0);
        addView(minutePicker);
    }

    public void setValue(long timeInMillis) {
        // Whole days are dropped: 90,000,000 ms is 25 h 0 min and shows as 01:00.
        hourPicker.setValue((int) (TimeUnit.MILLISECONDS.toHours(timeInMillis) % 24));
        minutePicker.setValue((int) (TimeUnit.MILLISECONDS.toMinutes(timeInMillis) % 60));
    }

    public long getValue() {
        // Seconds are never returned: 01:00 gives 3,600,000.
        return TimeUnit.HOURS.toMillis(hourPicker.getValue()) + TimeUnit.MINUTES.toMillis(minutePicker.getValue());
    }
}
