/*
 * Binds the font section of settings: a typeface spinner, a font-size seek bar and a line-spacing
 * seek bar. Each one writes its value into the shared settings, saves it with saveAsync and calls
 * onSettingsChange. On each updateView, the spinner adapter is built inside a deferred Observable
 * and attached only when the subscriber runs. The seek bars, by contrast, are configured and set
 * from stored values right away. Their ranges come from integer resources, so the two init methods
 * must run before setCurrentState.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import easy.bible.read.understand.simple.R;

import io.reactivex.Observable;

import org.soldalio.newbible.adapter.spinner.FontSpinnerAdapter;
import org.soldalio.newbible.model.FontTypeface;
import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.impl.OnItemSelectedListenerImpl;
import org.soldalio.newbible.view.impl.OnSeekBarChangeListenerImpl;

public class SettingsFontViewHolder extends SettingsChildViewHolder {

    @BindView(R.id.fontSpinner)
    Spinner fontSpinner;

    @BindView(R.id.fontSizeTextView)
    TextView fontSizeTextView;
    @BindView(R.id.fontSizeSeekBar)
    SeekBar fontSizeSeekBar;

    @BindView(R.id.lineSpacingTextView)
    TextView lineSpacingTextView;
    @BindView(R.id.lineSpacingSeekBar)
    SeekBar lineSpacingSeekBar;

    @BindViews({R.id.dividerFont, R.id.dividerFontSize, R.id.dividerLineSpacing})
    View[] dividers;

    /**
     * Line-spacing bounds: the resource integers divided by 100.
     */
    private float maxSpacing;
    private float minSpacing;

    /**
     * Font-size bounds, taken straight from resources without scaling.
     */
    private int maxTextSize;
    private int minTextSize;

    private FontSpinnerAdapter fontSpinnerAdapter;

    public SettingsFontViewHolder(View view) {
        super(view);
    }

    @Override
    public void updateView(SettingsBodyItem settingsBodyItem) {
        // The subscriber ignores the boolean result. Its arrival only signals that
        // fontSpinnerAdapter has been created.
        initAdaptersObservable().compose(RxUtil.applyNetSchedulers()).subscribe(result -> initAdaptersComplete());
        initFontSizeContainer();
        initLineSpacingContainer();

        setCurrentState();
        int textColor = Settings.getInstance().isDayMode() ? R.color.settings_value : R.color.settings_value_n;
        ColorUtil.getInstance().setTextColor(fontSizeTextView, textColor);
        ColorUtil.getInstance().setTextColor(lineSpacingTextView, textColor);
        ColorUtil.prepareDividers(dividers);
    }

    private void initAdaptersComplete() {
        fontSpinner.setAdapter(fontSpinnerAdapter);
        fontSpinner.setOnItemSelectedListener(new OnItemSelectedListenerImpl() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int selectedPosition, long id) {
                settings.setSettingsFontType((FontTypeface) fontSpinnerAdapter.getItem(selectedPosition));
                settings.save();
                onSettingsChange();
            }
        });
        // Selects by enum ordinal, which relies on the adapter listing typefaces in FontTypeface
        // declaration order.
        fontSpinner.setSelection(settings.getSettingsFontType().ordinal());
    }

    private Observable initAdaptersObservable() {
        // defer postpones the initFont call to subscription time. The adapter is therefore created
        // under the schedulers that RxUtil.applyNetSchedulers applies, not when the Observable is
        // built.
        return Observable.defer(() -> Observable.just(initFont()));
    }

    private boolean initFont() {
        fontSpinnerAdapter = FontSpinnerAdapter.create(getContext());
        return true;
    }

    private void initFontSizeContainer() {
        maxTextSize = getContext().getResources().getInteger(R.integer.max_font_size);
        minTextSize = getContext().getResources().getInteger(R.integer.min_font_size);
        // One step per size unit. With resources 30 and 12 the bar runs from 0 to 18, and progress
        // 6 shows 12 + 6 = 18.
        fontSizeSeekBar.setMax(maxTextSize - minTextSize);
        fontSizeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int maxProgress = maxTextSize - minTextSize;
                if (progress > maxProgress) progress = maxProgress;
                // Clamps progress at both ends before mapping it to a size.
                if (progress < 0) progress = 0;
                int fontSize = minTextSize + progress;
                fontSizeTextView.setText(Integer.toString(fontSize));
                settings.setSettingsFontSize(fontSize);
                settings.saveAsync();
                onSettingsChange();
            }
        });
    }

    private void initLineSpacingContainer() {
        maxSpacing = (float) getContext().getResources().getInteger(R.integer.max_font_spacing) / 100;
        minSpacing = (float) getContext().getResources().getInteger(R.integer.min_font_spacing) / 100;
        // Twenty steps per unit, so each step is 0.05. With resources 200 and 100 the bounds are
        // 2.0 and 1.0, and the bar runs from 0 to 20.
        lineSpacingSeekBar.setMax((int) ((maxSpacing - minSpacing) * 20.0f));
        lineSpacingSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int maxProgress = (int) ((maxSpacing - minSpacing) * 20.0f);
                if (progress > maxProgress) progress = maxProgress;
                if (progress < 0) progress = 0;
                // Progress 5 with min 1.0 gives 1.0 + 5 / 20 = 1.25, which the label shows with
                // two decimals in the default locale.
                float lineSpacing = minSpacing + (float) progress / 20.0f;
                lineSpacingTextView.setText(String.format("%.2f", lineSpacing));
                settings.setSettingsLineSpacing(lineSpacing);
                settings.saveAsync();
                onSettingsChange();
            }
        });
    }

    private void setCurrentState() {
        int fontSizeProgress = settings.getSettingsFontSize() - minTextSize;
        // Stepping to 1 first makes a stored minimum still fire the listener, because SeekBar
        // skips unchanged progress. The size label is therefore filled.
        if (fontSizeProgress == 0) fontSizeSeekBar.setProgress(fontSizeProgress + 1);
        fontSizeSeekBar.setProgress(fontSizeProgress);
        // A stored 1.25 with min 1.0 gives (1.25 - 1.0) * 20 = 5; rounding keeps float
        // error from dropping a step.
        int lineSpacingProgress = Math.round((settings.getSettingsLineSpacing() - minSpacing) * 20.0f);
        if (lineSpacingProgress == 0) lineSpacingSeekBar.setProgress(lineSpacingProgress + 1);
        lineSpacingSeekBar.setProgress(lineSpacingProgress);
    }


}
