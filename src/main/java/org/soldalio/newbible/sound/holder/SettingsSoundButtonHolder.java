/*
 * Play button of the settings screen's example. The screen fills textList through clearText and
 * addText, and play hands the list to SoundHelper, which copies the texts at that moment, so later
 * edits apply on the next play. Its negative SETTINGS_EXAMPLE_ID keeps its verse listener through
 * SoundHelper.clear and out of the page listener.
 */
package org.soldalio.newbible.sound.holder;

import android.view.View;

import easy.bible.read.understand.simple.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.listener.page.SoundInitListener;
import org.soldalio.newbible.sound.model.SoundButtonModel;
import org.soldalio.newbible.util.ColorUtil;

/**
 * The play button of the settings example: reads the example's texts under the mode id -14, with
 * a progress circle until the speech starts.
 */
public class SettingsSoundButtonHolder extends SoundButtonHolder {

    public static final int SETTINGS_EXAMPLE_ID = -14;

    private final List<String> textList = new ArrayList<>();
    private final SoundInitListener initListener = new SoundInitListener() {
        @Override
        public void onInitStart() {
            showProgress();
        }

        @Override
        public void onInitFinish() {
            // onInitFinish can come from the engine's callback thread, so hiding the progress is
            // posted to the button's view. onInitStart runs inside play, on the caller's thread.
            getSoundButton().post(SettingsSoundButtonHolder.this::hideProgress);
        }
    };

    private SettingsSoundButtonHolder(View view) {
        super(view, new SoundButtonModel(SETTINGS_EXAMPLE_ID, 0), null);
    }

    public static SettingsSoundButtonHolder create(View view) {
        return new SettingsSoundButtonHolder(view);
    }

    public void clearText() {
        textList.clear();
    }

    public void addText(String text) {
        textList.add(text);
    }

    @Override
    protected void play() {
        SoundHelper.getInstance().play(SETTINGS_EXAMPLE_ID, textList, initListener);
        preparePlayBackground();
    }

    /**
     * Tints the button for the day or night look that the example shows.
     */
    public void updateState(boolean day) {
        ColorUtil.getInstance().prepareIconMode(getSoundButton(), day ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n);
    }
}
