/*
 * Renders a two-verse text sample on the settings screen with a sound button that can read it
 * aloud, and restyles both when settings change. Verses come from SettingsCache or, when it has
 * none, from an asynchronous database query. Only once they arrive are the sound button holder
 * created and the text views inflated. The holder registers with SoundHelper under the settings
 * example id to hear pause and error events, and onDestroy stops playback under that id.
 */
package org.soldalio.newbible.view.holder;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import easy.bible.read.understand.simple.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dialog.SoundPlayErrorDialog;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.SettingsCache;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.holder.SettingsSoundButtonHolder;
import org.soldalio.newbible.sound.listener.page.SoundVerseListener;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.view.MarkerTextView;

public class SettingsExampleHolder implements SoundVerseListener {
    @BindView(R.id.exampleContainerLinearLayout)
    LinearLayout exampleContainerLinearLayout;
    @BindView(R.id.settingsSoundButtonContainer)
    View settingsSoundButtonContainer;

    private SettingsSoundButtonHolder settingsSoundButtonHolder;

    private View contentView;

    private Settings settings = Settings.getInstance();

    /**
     * Filled once with the two inflated sample views; each index matches the same index in
     * textList.
     */
    private List<MarkerTextView> mTextViews = new ArrayList<>(2);
    /**
     * The last day-mode flag given to onSettingsChange(boolean), which the no-argument overload
     * reuses.
     */
    private boolean day;
    private List<Text> textList;

    public SettingsExampleHolder(View content) {
        ButterKnife.bind(this, content);
        this.contentView = content;
        initActions();
    }

    private void initActions() {
        initTextView();
        updateSoundButtonContainer();
    }

    private Context getContext() {
        return exampleContainerLinearLayout.getContext();
    }

    private void initTextView() {
        List<Text> textList = SettingsCache.getInstance().getTextList();
        if (textList != null && !textList.isEmpty()) {
            initTextView(textList);
        } else {
            TextDBService service = DaoServiceFactory.getInstance().getService(TextDBService.class);
            // Asks for the first two texts. The result arrives on the schedulers RxUtil applies,
            // and the sample is built only then.
            service.getFirstTextObservable(2)
                    .compose(RxUtil.applyNetSchedulersSingle())
                    .subscribe(this::initTextView);
        }
    }

    private void initTextView(List<Text> textList) {
        // settingsSoundButtonHolder stays null until this runs, so onSettingsChange must not be
        // called before the verses are available.
        SoundHelper.getInstance().addSoundVerseListener(SettingsSoundButtonHolder.SETTINGS_EXAMPLE_ID, this);
        settingsSoundButtonHolder = SettingsSoundButtonHolder.create(settingsSoundButtonContainer);
        this.textList = textList;
        settingsSoundButtonHolder.clearText();
        if (textList != null && !textList.isEmpty()) {
            SpannableString spannable;
            MarkerTextView textView;
            // Reads indices 0 and 1 directly, so the list needs at least two items. Each view
            // shows a position marker in the primary colour before the verse text, while the sound
            // holder gets the text alone as plain text.
            for (int i = 0; i < 2; i++) {
                spannable = SpannedUtil.fromHtml(SpannedUtil.prepareTextPositionText(
                        textList.get(i).getPosition(), getContext(), R.color.colorPrimary) + " " + textList.get(i).getText());
                textView = (MarkerTextView) LayoutInflater.from(getContext()).inflate(R.layout.item_settings_page_text, exampleContainerLinearLayout, false);
                textView.setText(spannable);
                exampleContainerLinearLayout.addView(textView);
                mTextViews.add(textView);
                settingsSoundButtonHolder.addText(SpannedUtil.fromHtml(textList.get(i).getText()).toString());
            }
            onSettingsChange(settings.isDayMode());
        }
    }

    /**
     * Pauses playback, then restyles each sample view for the stored day flag and re-sets its
     * text. If no views were built, it hides the sound button instead.
     */
    public void onSettingsChange() {
        settingsSoundButtonHolder.pause();
        if (mTextViews == null || mTextViews.isEmpty()) {
            settingsSoundButtonContainer.setVisibility(View.GONE);
            return;
        }
        updateSoundButtonContainer();
        for (int i = 0; i < mTextViews.size(); i++) {
            SettingsTextStyleUtil.prepareSettingsText(mTextViews.get(i), day);
            SpannableString spannable = SpannedUtil.fromHtml(SpannedUtil.prepareTextPositionText(
                    textList.get(i).getPosition(), getContext(), R.color.colorPrimary) + " " + textList.get(i).getText());
            mTextViews.get(i).setText(spannable);
        }
    }

    private void updateSoundButtonContainer() {
        settingsSoundButtonContainer.setVisibility(settings.isSettingsHideAudio() ? View.GONE : View.VISIBLE);
    }

    public void onSettingsChange(boolean day) {
        // day is stored first because onSettingsChange() reads it when styling the text.
        this.day = day;
        settingsSoundButtonHolder.updateState(day);
        onSettingsChange();
        contentView.setBackgroundColor(day ? settings.getPageBgColorDay() : settings.getPageBgColorNight());
    }

    @Override
    public void onPauseSound(int id) {
        // Posting to the main looper keeps the button change on the main thread, whatever thread
        // reports the pause; the id is not checked.
        new Handler(getContext().getMainLooper()).post(() -> settingsSoundButtonHolder.preparePauseBackground());
    }


    @Override
    public void onPlayError(String message) {
        // Posted on the container view so the error dialog opens on the UI thread; the message is
        // not used.
        exampleContainerLinearLayout.post(() -> SoundPlayErrorDialog.show(getContext()));
    }

    public void onDestroy() {
        // Stops playback under the same id the listener was registered with.
        SoundHelper.getInstance().stop(SettingsSoundButtonHolder.SETTINGS_EXAMPLE_ID);
    }
}
