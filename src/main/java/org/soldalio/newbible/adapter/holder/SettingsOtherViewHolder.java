/*
 * Binds the screen-stay checkbox to Settings. Each bind shows the stored value, and a toggle saves
 * it, applies it through PowerManagerService and reports the change.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.BindViews;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.service.PowerManagerService;
import org.soldalio.newbible.util.ColorUtil;

/**
 * Settings row for keeping the screen on. Red letters and italic words are always off in
 * Settings, so their rows stay hidden.
 */
public class SettingsOtherViewHolder extends SettingsChildViewHolder {

    @BindView(R.id.settingsRedLettersContainer)
    View settingsRedLettersContainer;
    @BindView(R.id.redLettersCheckBox)
    AppCompatCheckBox redLettersCheckBox;
    @BindView(R.id.settingsItalicWordsContainer)
    View settingsItalicWordsContainer;
    @BindView(R.id.italicWordsCheckBox)
    AppCompatCheckBox italicWordsCheckBox;
    @BindView(R.id.screenStayCheckBox)
    AppCompatCheckBox screenStayCheckBox;

    @BindViews({R.id.dividerScreenStay, R.id.dividerRedLetters, R.id.dividerItalicWords})
    View[] dividers;

    public SettingsOtherViewHolder(View view) {
        super(view);
    }

    @Override
    public void updateView(SettingsBodyItem settingsBodyItem) {
        // Runs on every bind, as holders are reused.
        ColorUtil.prepareDividers(dividers);
        settingsRedLettersContainer.setVisibility(View.GONE);
        settingsItalicWordsContainer.setVisibility(View.GONE);
        // The old listener is removed first, because setChecked fires it when the value differs.
        // Left in place, it would save, call PowerManagerService and post an event during a mere
        // rebind.
        screenStayCheckBox.setOnCheckedChangeListener(null);
        screenStayCheckBox.setChecked(settings.isSettingsScreenStay());
        screenStayCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setSettingsScreenStay(isChecked);
            // The new value is saved before the service and the listeners run.
            settings.save();
            // Applies the new state right away, before the screen and the reader hear of the
            // change.
            PowerManagerService.getInstance().updateState(isChecked);
            onSettingsChange();
        });
    }
}
