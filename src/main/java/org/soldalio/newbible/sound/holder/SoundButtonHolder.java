/*
 * Drives the play and repeat buttons for one text item. It binds the views from a layout and sends
 * play, repeat and pause requests to the shared SoundHelper, keyed by page position and rank, then
 * swaps icons and visibility to match. Two fields, playAction and repeatAction, hold the current
 * mode. The prepare*Background methods set one of them and then call updateSoundButtonsState,
 * which picks the idle, playing or repeating layout and tells the holder listener whether sound is
 * active. A seek bar maps its progress to a reading speed in tenths above a minimum, and releasing
 * it while sound is active saves the speed and restarts playback.
 */
package org.soldalio.newbible.sound.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import easy.bible.read.understand.simple.R;

import java.util.Set;

import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.listener.page.SoundInitListener;
import org.soldalio.newbible.sound.listener.page.SoundPlayListener;
import org.soldalio.newbible.sound.model.SoundButtonModel;
import org.soldalio.newbible.sound.util.DrawableUtil;
import org.soldalio.newbible.sound.util.SoundAction;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.impl.OnSeekBarChangeListenerImpl;

public class SoundButtonHolder {

    private View copyView;
    private View shareView;
    private ProgressBar playProgressBar;
    private View soundButton;
    private ImageView soundPlayImageView;
    private ProgressBar repeatProgressBar;
    private View soundRepeatButton;
    private ImageView soundRepeatImageView;
    /**
     * These fields hold the icon state of each button. PLAY_ACTION and PLAY_REPEAT_ACTION mean
     * idle. PAUSE_ACTION and PAUSE_REPEAT_ACTION mean that mode is playing, since the button then
     * offers pause. The copy and share views are shown only when both are idle.
     */
    private SoundAction playAction = SoundAction.PLAY_ACTION;
    private SoundAction repeatAction = SoundAction.PLAY_REPEAT_ACTION;
    private View settingsView;
    private View readingSpeedContainer;
    private TextView readingSpeedTextView;
    private SeekBar readingSpeedSeekBar;
    private ImageView arrowImageView;
    private Settings settings;

    /**
     * Speech rate bounds come from integer resources given in hundredths. Both stay 0 until
     * initReadingSpeedContainer runs with a seek bar present.
     */
    private float minAudioSpeechRate;
    private float maxAudioSpeechRate;


    private SoundPlayListener soundPlayListener;
    private SoundButtonHolderListener soundButtonHolderListener;
    private SoundInitListener soundInitListener;

    /**
     * Together these identify this item to SoundHelper. They stay 0 when the model is null, and
     * setRank can change rank after construction.
     */
    private int pagePosition;
    private int rank;

    /**
     * This constructor leaves soundButtonHolderListener null, so updateViewListenerState never
     * reports play changes for holders built this way.
     */
    protected SoundButtonHolder(View view, SoundButtonModel soundButtonModel, SoundInitListener soundInitListener) {
        this.soundInitListener = soundInitListener;
        initView(view);
        init(soundButtonModel);
    }

    protected SoundButtonHolder(View view, SoundButtonModel soundButtonModel, SoundInitListener soundInitListener, SoundButtonHolderListener soundButtonHolderListener) {
        this.soundInitListener = soundInitListener;
        this.soundButtonHolderListener = soundButtonHolderListener;
        initView(view);
        init(soundButtonModel);
    }

    public static SoundButtonHolder create(View view, SoundButtonModel soundButtonModel, SoundInitListener soundInitListener, SoundButtonHolderListener soundButtonHolderListener) {
        return new SoundButtonHolder(view, soundButtonModel, soundInitListener, soundButtonHolderListener);
    }

    /**
     * The layout must hold soundPlayView and soundPlayImageView, because init uses them directly.
     * An id the layout lacks leaves its field null, and most methods check the optional views for
     * null before use.
     */
    private void initView(View view) {
        this.copyView = view.findViewById(R.id.copyView);
        this.shareView = view.findViewById(R.id.shareView);
        this.soundButton = view.findViewById(R.id.soundPlayView);
        this.soundRepeatButton = view.findViewById(R.id.soundRepeatView);
        this.settingsView = view.findViewById(R.id.settingsView);
        this.playProgressBar = view.findViewById(R.id.playProgressBar);
        this.repeatProgressBar = view.findViewById(R.id.repeatProgressBar);
        this.soundPlayImageView = view.findViewById(R.id.soundPlayImageView);
        this.soundRepeatImageView = view.findViewById(R.id.soundRepeatImageView);
        this.readingSpeedContainer = view.findViewById(R.id.readingSpeedContainer);
        this.readingSpeedTextView = view.findViewById(R.id.readingSpeedTextView);
        this.readingSpeedSeekBar = view.findViewById(R.id.readingSpeedSeekBar);
        this.arrowImageView = view.findViewById(R.id.arrowImageView);
    }

    /**
     * Settings is fetched first because initReadingSpeedContainer reads the saved speed from it.
     * Both icons are reset to idle before the repeat button is hidden, because those resets run
     * updateSoundButtonsState, and the idle layout it may apply makes the repeat button visible.
     */
    private void init(SoundButtonModel model) {
        this.settings = Settings.getInstance();
        if (model != null) {
            this.pagePosition = model.getPagePosition();
            this.rank = model.getRank();
        }
        this.soundButton.setOnClickListener(v -> onSoundClick());
        if (soundRepeatButton != null) {
            this.soundRepeatButton.setOnClickListener(v -> onSoundRepeatClick());
        }
        preparePauseBackground();
        prepareRepeatPauseBackground();
        if (soundRepeatButton != null) {
            soundRepeatButton.setVisibility(View.GONE);
        }
        prepareView();
        initReadingSpeedContainer();
        initArrowContainer();
    }

    private void initArrowContainer() {
        if (arrowImageView == null) {
            return;
        }

        // Each tap flips the speed container between shown and gone, based on its current
        // visibility.
        arrowImageView.setOnClickListener(v -> setReadingSpeedState(readingSpeedContainer.getVisibility() != View.VISIBLE));
    }

    /**
     * When expanded the down arrow is shown; when collapsed, the up arrow.
     */
    private void setReadingSpeedState(boolean isVisible) {
        readingSpeedContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        arrowImageView.setImageResource(isVisible ? R.drawable.ic_keyboard_arrow_down_24dp : R.drawable.ic_keyboard_arrow_up_24dp);
    }

    /**
     * Runs from init and again on each switch to a playing or repeating layout. Each run
     * recomputes the bounds, replaces the listener and moves the bar to the saved speed. Example:
     * resources of 50 and 200 give 0.5 and 2.0 and a bar max of 15, one step per 0.1. The int cast
     * drops any fraction of the step count.
     */
    private void initReadingSpeedContainer() {
        if (readingSpeedSeekBar == null) {
            return;
        }

        this.maxAudioSpeechRate = getContext().getResources().getInteger(R.integer.max_audio_speech_rate) / 100f;
        this.minAudioSpeechRate = getContext().getResources().getInteger(R.integer.min_audio_speech_rate) / 100f;
        readingSpeedSeekBar.setMax((int)((maxAudioSpeechRate - minAudioSpeechRate) * 10));
        readingSpeedSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the speed with two decimals, for example 1.20 at progress 7 with a 0.5
                // minimum.
                readingSpeedTextView.setText(String.format("%.2f", getCurrentReadingSpeedSeekBarValue()));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Nothing is playing, so the new speed is only shown and is not saved here.
                if (playAction == SoundAction.PLAY_ACTION && repeatAction == SoundAction.PLAY_REPEAT_ACTION) {
                    return;
                }

                // Sound is paused and the speed saved, then the same mode is started again. Play
                // is checked before repeat.
                if (playAction == SoundAction.PAUSE_ACTION) {
                    pauseAndUpdateSound();
                    play();
                } else if (repeatAction == SoundAction.PAUSE_REPEAT_ACTION) {
                    pauseAndUpdateSound();
                    playRepeat();
                }
            }
        });

        updateSoundSettingsSpeedTitle();
    }

    /**
     * Used only by the seek bar listener. It pauses whatever SoundHelper is playing and persists
     * the current bar value as the reading speed.
     */
    private void pauseAndUpdateSound() {
        Log.d("SBH#" + "pauseAndUpdateSound", "SoundHelper pause called");
        SoundHelper.getInstance().pause();
        settings.setSettingsReadingSpeed(getCurrentReadingSpeedSeekBarValue());
        settings.save();
    }

    /**
     * Progress above the computed maximum is clamped, so the result never exceeds the minimum plus
     * the bar's step count in tenths. Returns 0 when there is no seek bar.
     */
    private float getCurrentReadingSpeedSeekBarValue() {
        if (readingSpeedSeekBar == null) {
            return 0f;
        }
        float currentReadingSpeed = minAudioSpeechRate;
        int progressValue = readingSpeedSeekBar.getProgress();
        int maxProgressValue = (int)((maxAudioSpeechRate - minAudioSpeechRate) * 10);
        if (progressValue > maxProgressValue) {
            progressValue = maxProgressValue;
        }
        currentReadingSpeed += progressValue / 10f;
        return currentReadingSpeed;
    }

    public void setSoundInitListener(SoundInitListener soundInitListener) {
        this.soundInitListener = soundInitListener;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Toggles repeat mode. If SoundHelper reports this page and rank as its repeat item, repeat is
     * paused; otherwise repeat starts from this item.
     */
    protected void onSoundRepeatClick() {
        if (SoundHelper.getInstance().isPlayRepeatItem(pagePosition, rank)) {
            pauseRepeat();
        } else {
            playRepeat();
        }
    }

    /**
     * Toggles plain play. If SoundHelper reports this page and rank as its play item, play is
     * paused; otherwise playback starts here.
     */
    protected void onSoundClick() {
        if (SoundHelper.getInstance().isPlayItem(pagePosition, rank)) {
            pause();
        } else {
            play();
        }
    }

    /**
     * Reapplies ColorUtil's text and icon modes. It is called again after layout changes so the
     * views keep the current coloring.
     */
    private void prepareView(){
        ColorUtil.getInstance().prepareTextMode(readingSpeedContainer);
        ColorUtil.getInstance().prepareIconMode(soundPlayImageView);
        ColorUtil.getInstance().prepareIconMode(soundRepeatImageView);
        ColorUtil.getInstance().prepareIconMode(settingsView);
        ColorUtil.getInstance().prepareIconMode(arrowImageView);
    }

    /**
     * The repeat icon is reset first, so updateSoundButtonsState sees repeat as idle and, once the
     * play icon is set, picks the playing layout. The listener learns the rank only after
     * SoundHelper.play has been called.
     */
    protected void play() {
        prepareRepeatPauseBackground();
        soundButton.setVisibility(View.VISIBLE);
        SoundHelper.getInstance().play(pagePosition, rank, soundInitListener);
        preparePlayBackground();
        if (soundPlayListener != null) {
            soundPlayListener.onSoundPlay(rank);
        }
        prepareView();
    }

    /**
     * Only the play icon is reset; repeatAction is left as it was.
     */
    public void pause() {
        Log.d("SBH#" + "pause", "SoundHelper pause called");
        SoundHelper.getInstance().pause();
        preparePauseBackground();
    }

    /**
     * Mirrors play, with the play icon reset first. The repeat set comes from the play listener,
     * is null when no listener is set, and is passed to SoundHelper as is.
     */
    protected void playRepeat() {
        preparePauseBackground();
        if (soundRepeatButton != null) {
            soundRepeatButton.setVisibility(View.VISIBLE);
        }
        Set<Integer> repeatRankSet = null;
        if (soundPlayListener != null) {
            repeatRankSet = soundPlayListener.getSelectedSoundRepeatSet();
        }
        SoundHelper.getInstance().playRepeat(pagePosition, rank, repeatRankSet, soundInitListener);
        prepareRepeatPlayBackground();
    }

    public void pauseRepeat() {
        Log.d("SBH#" + "pauseRepeat", "SoundHelper pause called");
        SoundHelper.getInstance().pause();
        prepareRepeatPauseBackground();
    }

    /**
     * Refreshes the buttons to match SoundHelper. With audio hidden it stops here, after
     * checkAudioSettings has already hidden the settings views. For each mode, the icon shows
     * playing only when this page and rank is that mode's current item. Otherwise, if SoundHelper
     * is not playing at all, pause is called on it.
     */
    public void showButton() {
        updateSoundButtonsState();
        checkAudioSettings();

        if (Settings.getInstance().isSettingsHideAudio()) {
            return;
        }

        hideProgress();
        soundButton.setVisibility(View.VISIBLE);
        if (soundRepeatButton != null) {
            soundRepeatButton.setVisibility(View.VISIBLE);
        }

        if (SoundHelper.getInstance().isPlayItem(pagePosition, rank)) {
            this.preparePlayBackground();
        } else {
            preparePauseBackground();
            if (!SoundHelper.getInstance().isPlay()) {
                Log.d("SBH#" + "showButton(1)", "SoundHelper pause called");
                SoundHelper.getInstance().pause();
            }
        }
        updateSoundButtonsState();
        if (SoundHelper.getInstance().isPlayRepeatItem(pagePosition, rank)) {
            prepareRepeatPlayBackground();
        } else {
            prepareRepeatPauseBackground();
            if (!SoundHelper.getInstance().isPlay()) {
                Log.d("SBH#" + "showButton(2)", "SoundHelper pause called");
                SoundHelper.getInstance().pause();
            }
        }
        updateSoundButtonsState();
    }

    /**
     * Marks play as active, so the button shows the pause icon.
     */
    public void preparePlayBackground() {
        playAction = SoundAction.PAUSE_ACTION;
        soundPlayImageView.setImageDrawable(DrawableUtil.getInstance().getDrawable(playAction));
        updateSoundButtonsState();
    }

    /**
     * Does nothing without a repeat button, so repeatAction stays idle in that layout.
     */
    public void prepareRepeatPlayBackground() {
        if (soundRepeatButton == null) {
            return;
        }
        repeatAction = SoundAction.PAUSE_REPEAT_ACTION;
        soundRepeatImageView.setImageDrawable(DrawableUtil.getInstance().getDrawable(repeatAction));
        updateSoundButtonsState();
    }

    public void preparePauseBackground() {
        playAction = SoundAction.PLAY_ACTION;
        soundPlayImageView.setImageDrawable(DrawableUtil.getInstance().getDrawable(playAction));
        updateSoundButtonsState();
    }

    public void prepareRepeatPauseBackground() {
        if (soundRepeatButton == null) {
            return;
        }
        repeatAction = SoundAction.PLAY_REPEAT_ACTION;
        soundRepeatImageView.setImageDrawable(DrawableUtil.getInstance().getDrawable(repeatAction));
        updateSoundButtonsState();
    }

    /**
     * Needs soundButton, which clearClickListeners sets to null.
     */
    protected Context getContext() {
        return soundButton.getContext();
    }

    public View getSoundButton() {
        return soundButton;
    }

    public void setSoundPlayListener(SoundPlayListener soundPlayListener) {
        this.soundPlayListener = soundPlayListener;
    }

    /**
     * Detaches the click handlers and drops the button, icon and progress views. Afterwards play,
     * showButton, hideProgress and getContext dereference soundButton, so they must not be called.
     */
    public void clearClickListeners() {
        if (this.soundButton != null) {
            this.soundButton.setOnClickListener(null);
        }
        if (this.soundRepeatButton != null) {
            this.soundRepeatButton.setOnClickListener(null);
        }

        this.soundButton = null;
        this.soundRepeatButton = null;
        this.playProgressBar = null;
        this.repeatProgressBar = null;
        this.soundPlayImageView = null;
        this.soundRepeatImageView = null;
    }

    /**
     * A progress bar appears only for a mode in which SoundHelper reports this item as current;
     * otherwise nothing is shown.
     */
    public void showProgress() {
        updateSoundButtonsState();
        if (SoundHelper.getInstance().isPlayItem(pagePosition, rank)) {
            showPlayProgressBar();
        }

        if (SoundHelper.getInstance().isPlayRepeatItem(pagePosition, rank)) {
            showRepeatProgressBar();
        }
        updateSoundButtonsState();
    }

    /**
     * Hides both bars and brings back both buttons. updateSoundButtonsState may then hide one of
     * them again for the current mode.
     */
    public void hideProgress() {
        hidePlayProgressBar();
        hideRepeatProgressBar();
        soundButton.setVisibility(View.VISIBLE);
        if (soundRepeatButton != null) {
            soundRepeatButton.setVisibility(View.VISIBLE);
        }
        updateSoundButtonsState();
    }

    private void showPlayProgressBar() {
        if (playProgressBar != null) {
            playProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hidePlayProgressBar() {
        if (playProgressBar != null) {
            playProgressBar.setVisibility(View.GONE);
        }
    }

    private void showRepeatProgressBar() {
        if (repeatProgressBar != null) {
            repeatProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideRepeatProgressBar() {
        if (repeatProgressBar != null) {
            repeatProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false, which blocks all layout changes, when the settings or arrow view is missing
     * or audio is hidden in Settings. In the hidden case it also hides the settings, speed and
     * arrow views.
     */
    private boolean checkAudioSettings() {
        if (settingsView == null || arrowImageView == null) {
            return false;
        }
        if (Settings.getInstance().isSettingsHideAudio()) {
            settingsView.setVisibility(View.GONE);
            readingSpeedContainer.setVisibility(View.GONE);
            arrowImageView.setVisibility(View.GONE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Play is checked before repeat, so if both were active the playing layout would win. The
     * listener gets true whenever either mode is active.
     */
    private void updateSoundButtonsState() {

        if (!checkAudioSettings()) {
            return;
        }

        if (playAction == SoundAction.PLAY_ACTION && repeatAction == SoundAction.PLAY_REPEAT_ACTION) {
            setPauseState();
            updateViewListenerState(false);
        } else if (playAction == SoundAction.PAUSE_ACTION) {
            setPlayState();
            updateViewListenerState(true);
        } else if (repeatAction == SoundAction.PAUSE_REPEAT_ACTION) {
            setRepeatState();
            updateViewListenerState(true);
        }
    }

    private void updateViewListenerState(boolean isPlay) {
        if (this.soundButtonHolderListener == null) {
            return;
        }
        this.soundButtonHolderListener.updateSoundPlay(isPlay);
    }

    /**
     * Idle layout: copy, share and both buttons are shown, and the speed controls are hidden and
     * collapsed.
     */
    private void setPauseState() {
        if (!checkAudioSettings()) {
            return;
        }
        copyView.setVisibility(View.VISIBLE);
        shareView.setVisibility(View.VISIBLE);
        soundButton.setVisibility(View.VISIBLE);
        soundRepeatButton.setVisibility(View.VISIBLE);
        settingsView.setVisibility(View.GONE);
        arrowImageView.setVisibility(View.GONE);
        setReadingSpeedState(false);
        prepareView();
    }

    /**
     * Playing layout: copy, share and the repeat button are hidden, settings and arrow are shown,
     * and the seek bar is reset to the saved speed.
     */
    private void setPlayState() {
        if (!checkAudioSettings()) {
            return;
        }
        copyView.setVisibility(View.GONE);
        shareView.setVisibility(View.GONE);
        soundButton.setVisibility(View.VISIBLE);
        soundRepeatButton.setVisibility(View.GONE);
        settingsView.setVisibility(View.VISIBLE);
        arrowImageView.setVisibility(View.VISIBLE);
        initReadingSpeedContainer();
        updateSoundSettingsSpeedTitle();
        prepareView();
    }

    /**
     * Repeating layout: the same as playing, except that only the repeat button is shown.
     */
    private void setRepeatState() {
        if (!checkAudioSettings()) {
            return;
        }
        copyView.setVisibility(View.GONE);
        shareView.setVisibility(View.GONE);
        soundButton.setVisibility(View.GONE);
        soundRepeatButton.setVisibility(View.VISIBLE);
        settingsView.setVisibility(View.VISIBLE);
        arrowImageView.setVisibility(View.VISIBLE);
        initReadingSpeedContainer();
        updateSoundSettingsSpeedTitle();
        prepareView();
    }

    private void updateSoundSettingsSpeedTitle() {
        if (readingSpeedSeekBar == null) {
            return;
        }
        // Inverse of getCurrentReadingSpeedSeekBarValue: a saved 1.2 with a min of 0.5 gives
        // progress 7; rounding keeps float error from dropping a step. The listener set above
        // refreshes the speed text from this value.
        readingSpeedSeekBar.setProgress(Math.round((settings.getSettingsReadingSpeed() - minAudioSpeechRate) * 10));
    }

    /**
     * Receives true when play or repeat is active and false when both are idle, each time the
     * buttons are updated while audio is not hidden.
     */
    public interface SoundButtonHolderListener {
        void updateSoundPlay(boolean isPlay);
    }

}
