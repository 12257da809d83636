/*
 * Butter Knife binder for SettingsAudioViewHolder: looks up each view by id in the item's root
 * view and assigns it to the matching package-private field. findRequiredView throws when an id is
 * missing. findRequiredViewAsType also throws when the view is not of the given class. Either way,
 * a layout that lacks one of these views fails at bind time. The string passed to each lookup only
 * names the field in that error message.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class SettingsAudioViewHolder_ViewBinding implements Unbinder {

    private SettingsAudioViewHolder target;

    @UiThread
    public SettingsAudioViewHolder_ViewBinding(SettingsAudioViewHolder target, View source) {
        this.target = target;

        target.settingsHideAudioContainer = Utils.findRequiredView(source, R.id.settingsHideAudioContainer, "field 'settingsHideAudioContainer'");
        target.hideAudioCheckBox = Utils.findRequiredViewAsType(source, R.id.hideAudioCheckBox, "field 'hideAudioCheckBox'", AppCompatCheckBox.class);
        target.languageAudioSpinner = Utils.findRequiredViewAsType(source, R.id.languageAudioSpinner, "field 'languageAudioSpinner'", Spinner.class);
        target.settingsAudioContainer = Utils.findRequiredView(source, R.id.settingsAudioContainer, "field 'settingsAudioContainer'");
        target.readingSpeedTextView = Utils.findRequiredViewAsType(source, R.id.readingSpeedTextView, "field 'readingSpeedTextView'", TextView.class);
        target.readingSpeedSeekBar = Utils.findRequiredViewAsType(source, R.id.readingSpeedSeekBar, "field 'readingSpeedSeekBar'", SeekBar.class);
        target.speechPitchTextView = Utils.findRequiredViewAsType(source, R.id.speechPitchTextView, "field 'speechPitchTextView'", TextView.class);
        target.speechPitchSeekBar = Utils.findRequiredViewAsType(source, R.id.speechPitchSeekBar, "field 'speechPitchSeekBar'", SeekBar.class);
        target.ttsDeviceSettingsView = Utils.findRequiredView(source, R.id.ttsDeviceSettingsView, "field 'ttsDeviceSettingsView'");

        // The order of the lookups sets the order of the dividers array. arrayFilteringNull would
        // drop null entries, but required lookups throw rather than return null.
        target.dividers = Utils.arrayFilteringNull(
                Utils.findRequiredView(source, R.id.dividerHideAudio, "field 'dividers'"),
                Utils.findRequiredView(source, R.id.dividerLanguageAudio, "field 'dividers'"),
                Utils.findRequiredView(source, R.id.dividerReadingSpeed, "field 'dividers'"),
                Utils.findRequiredView(source, R.id.dividerTTSDeviceSettings, "field 'dividers'"),
                Utils.findRequiredView(source, R.id.dividerSound, "field 'dividers'"));
    }

    @Override
    public void unbind() {
        // Only the holder reference is dropped; the views already assigned to the holder's fields
        // stay set.
        this.target = null;
    }

}
