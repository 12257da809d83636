/*
 * Binds the audio section of the settings list: a hide-audio checkbox, a speech-language spinner,
 * reading-speed and pitch seek bars, and a link to the device text-to-speech settings. Each
 * control writes its value into the shared settings object, saves it and calls onSettingsChange.
 * In updateView, the seek bars are configured first, which fills the min and max fields with their
 * ranges. Only then does setCurrentState push the stored values back into the controls. Pushing
 * them fires the same listeners, so the labels get filled and the values are saved again.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.BindViews;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.adapter.spinner.LanguageAudioAdapter;
import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.sound.util.SoundLanguageService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.impl.OnItemSelectedListenerImpl;
import org.soldalio.newbible.view.impl.OnSeekBarChangeListenerImpl;

public class SettingsAudioViewHolder extends SettingsChildViewHolder {

    @BindView(R.id.settingsAudioContainer)
    View settingsAudioContainer;



    @BindView(R.id.settingsHideAudioContainer)
    View settingsHideAudioContainer;

    @BindView(R.id.hideAudioCheckBox)
    AppCompatCheckBox hideAudioCheckBox;

    @BindView(R.id.languageAudioSpinner)
    Spinner languageAudioSpinner;

    @BindView(R.id.readingSpeedTextView)
    TextView readingSpeedTextView;

    @BindView(R.id.readingSpeedSeekBar)
    SeekBar readingSpeedSeekBar;

    @BindView(R.id.speechPitchTextView)
    TextView speechPitchTextView;

    @BindView(R.id.speechPitchSeekBar)
    SeekBar speechPitchSeekBar;

    @BindView(R.id.ttsDeviceSettingsView)
    View ttsDeviceSettingsView;

    @BindViews({R.id.dividerHideAudio, R.id.dividerLanguageAudio, R.id.dividerReadingSpeed, R.id.dividerTTSDeviceSettings, R.id.dividerSound})
    View[] dividers;

    private LanguageAudioAdapter languageAudioAdapter;

    /**
     * Speech-rate bounds in real units: the resource integers divided by 100.
     * initReadingSpeedContainer fills them, and both its listener and setCurrentState read them.
     */
    private float maxAudioSpeechRate;
    private float minAudioSpeechRate;

    /**
     * Pitch bounds, scaled the same way as the speech-rate bounds and filled by
     * initSpeechPitchContainer.
     */
    private float maxAudioPitch;
    private float minAudioPitch;

    public SettingsAudioViewHolder(View view) {
        super(view);
        // Wires the language spinner once at construction. initLanguageAudioContainer repeats the
        // same wiring on every updateView, which replaces this adapter and listener.
        languageAudioAdapter = LanguageAudioAdapter.create(getContext());
        languageAudioSpinner.setAdapter(languageAudioAdapter);
        languageAudioSpinner.setOnItemSelectedListener(new OnItemSelectedListenerImpl() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v,
                                       int position, long id) {
                // The spinner position indexes the SoundLanguageService language list directly, so
                // the adapter must list languages in that same order.
                settings.setSoundLanguage(SoundLanguageService.getInstance().getLanguageModelList().get(position));
                settings.save();
                onSettingsChange();
            }
        });
        // Moves the spinner to the position the adapter reports for the stored language.
        languageAudioSpinner.setSelection(languageAudioAdapter.getSettingsPosition());
    }

    @Override
    public void updateView(SettingsBodyItem settingsBodyItem) {
        ColorUtil.prepareDividers(dividers);
        int valueColor = Settings.getInstance().isDayMode() ? R.color.settings_value : R.color.settings_value_n;
        ColorUtil.getInstance().setTextColor(readingSpeedTextView, valueColor);
        ColorUtil.getInstance().setTextColor(speechPitchTextView, valueColor);
        // A new click listener replaces the old one on each bind, so rebinding does not stack
        // handlers.
        ttsDeviceSettingsView.setOnClickListener(view -> onTtsDeviceSettingsViewClick());

        initHideAudioContainer();
        initLanguageAudioContainer();
        initReadingSpeedContainer();
        initSpeechPitchContainer();

        setCurrentState();
    }


    private void initHideAudioContainer() {
        settingsHideAudioContainer.setVisibility(View.VISIBLE);
        hideAudioCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setSettingsHideAudio(isChecked);
            settings.save();
            // Checking the box hides the whole block of audio controls, and unchecking shows it
            // again.
            settingsAudioContainer.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            onSettingsChange();
        });
    }

    private void initLanguageAudioContainer() {
        languageAudioAdapter = LanguageAudioAdapter.create(getContext());
        languageAudioSpinner.setAdapter(languageAudioAdapter);
        languageAudioSpinner.setOnItemSelectedListener(new OnItemSelectedListenerImpl() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v,
                                       int position, long id) {
                settings.setSoundLanguage(SoundLanguageService.getInstance().getLanguageModelList().get(position));
                settings.save();
                onSettingsChange();
            }
        });
        languageAudioSpinner.setSelection(languageAudioAdapter.getSettingsPosition());
    }

    private void initReadingSpeedContainer() {
        maxAudioSpeechRate = (float) getContext().getResources().getInteger(R.integer.max_audio_speech_rate) / 100;
        minAudioSpeechRate = (float) getContext().getResources().getInteger(R.integer.min_audio_speech_rate) / 100;
        // Ten steps per unit. With resource values 200 and 50 the bounds are 2.0 and 0.5, so the
        // max is (2.0 - 0.5) * 10 = 15.
        readingSpeedSeekBar.setMax((int) ((maxAudioSpeechRate - minAudioSpeechRate) * 10.0f));
        readingSpeedSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int maxProgress = (int) ((maxAudioSpeechRate - minAudioSpeechRate) * 10.0f);
                // Caps progress at the current max. Progress 7 with min 0.5 gives 0.5 + 7 / 10 =
                // 1.2. The label shows two decimals in the default locale.
                if (progress > maxProgress) progress = maxProgress;
                float speechRate = minAudioSpeechRate + (float) progress / 10.0f;
                readingSpeedTextView.setText(String.format("%.2f", speechRate));
                // Every change is saved and reported, whether it comes from a drag or from
                // setCurrentState.
                settings.setSettingsReadingSpeed(speechRate);
                settings.save();
                onSettingsChange();
            }
        });
    }

    private void initSpeechPitchContainer() {
        maxAudioPitch = (float) getContext().getResources().getInteger(R.integer.max_audio_pitch) / 100;
        minAudioPitch = (float) getContext().getResources().getInteger(R.integer.min_audio_pitch) / 100;
        // Uses the same tenth-of-a-unit steps as the speed bar, over the pitch bounds.
        speechPitchSeekBar.setMax((int) ((maxAudioPitch - minAudioPitch) * 10.0f));
        speechPitchSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int maxProgress = (int) ((maxAudioPitch - minAudioPitch) * 10.0f);
                if (progress > maxProgress) progress = maxProgress;
                float pitch = minAudioPitch + (float) progress / 10.0f;
                speechPitchTextView.setText(String.format("%.2f", pitch));
                settings.setSettingsSpeechPitch(pitch);
                settings.save();
                onSettingsChange();
            }
        });
    }

    private void setCurrentState() {
        // setChecked fires the checkbox listener only when the checked state changes, so the
        // container visibility is updated only in that case.
        hideAudioCheckBox.setChecked(settings.isSettingsHideAudio());
        // Inverse of the listener mapping. A stored 1.2 with min 0.5 gives (1.2 - 0.5) * 10 = 7,
        // and rounding keeps float error from dropping a step.
        int readingSpeedProgress = Math.round((settings.getSettingsReadingSpeed() - minAudioSpeechRate) * 10.0f);
        // SeekBar notifies its listener only when progress actually changes. Stepping to 1 first
        // makes the later setProgress(0) fire the listener, so the label is filled even at the
        // minimum.
        if (readingSpeedProgress == 0) readingSpeedSeekBar.setProgress(readingSpeedProgress + 1);
        readingSpeedSeekBar.setProgress(readingSpeedProgress);
        int speechPitchProgress = Math.round((settings.getSettingsSpeechPitch() - minAudioPitch) * 10.0f);
        // Same step-then-set sequence for pitch, so a stored minimum pitch still reaches the
        // listener.
        if (speechPitchProgress == 0) speechPitchSeekBar.setProgress(speechPitchProgress + 1);
        speechPitchSeekBar.setProgress(speechPitchProgress);
    }
}
