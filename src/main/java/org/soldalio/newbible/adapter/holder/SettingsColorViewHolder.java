/*
 * Binds the colour section of settings, which has a day tab and a night tab, each with a
 * text-colour picker and a background-colour picker. The day field tracks which tab is shown,
 * separately from the stored day mode. A tab click changes day, toggles visibility through
 * updateState, reports the tab through onSettingsColorChange and rebuilds that tab's pickers. Each
 * picker writes its colour into Settings and saves it. It reports a change only while its own tab
 * is the selected one.
 */
package org.soldalio.newbible.adapter.holder;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.SettingsColorSeekBarView;

public class SettingsColorViewHolder extends SettingsChildViewHolder {

    @BindView(R.id.settingsTextColorContainerDay)
    SettingsColorSeekBarView settingsTextColorContainerDay;
    @BindView(R.id.settingsBgColorContainerDay)
    SettingsColorSeekBarView settingsBgColorContainerDay;
    @BindView(R.id.settingsTextColorContainerNight)
    SettingsColorSeekBarView settingsTextColorContainerNight;
    @BindView(R.id.settingsBgColorContainerNight)
    SettingsColorSeekBarView settingsBgColorContainerNight;

    @BindView(R.id.dayContainer)
    View dayContainer;
    @BindView(R.id.dayTitle)
    TextView dayTitle;
    @BindView(R.id.dayIndicator)
    View dayIndicator;
    @BindView(R.id.dayView)
    View dayView;

    @BindView(R.id.nightContainer)
    View nightContainer;
    @BindView(R.id.nightTitle)
    TextView nightTitle;
    @BindView(R.id.nightIndicator)
    View nightIndicator;
    @BindView(R.id.nightView)
    View nightView;

    /**
     * Settings singleton, fetched once. day starts from the stored mode and is reset from it on
     * every init.
     */
    private Settings settings;
    private boolean day;

    public SettingsColorViewHolder(View view) {
        super(view);
        settings = Settings.getInstance();
        day = settings.isDayMode();
        // Both tab titles get the same colour, chosen from the day mode at construction time.
        int titleColor = Settings.getInstance().isDayMode() ? R.color.text_secondary : R.color.toolbar_icon_color_n;
        ColorUtil.getInstance().setTextColor(dayTitle, titleColor);
        ColorUtil.getInstance().setTextColor(nightTitle, titleColor);
        // Runs updateState again 80 ms later, through a Handler on the looper of the thread that
        // built the holder.
        new Handler().postDelayed(this::updateState, 80);
        dayContainer.setOnClickListener(v -> {
            day = true;
            updateState();
            // Reports the chosen tab first, then rebuilds its pickers from the stored colours.
            onSettingsColorChange(day);
            initTextColorContainerDay();
            initBgColorContainerDay();
        });
        nightContainer.setOnClickListener(v -> {
            day = false;
            updateState();
            onSettingsColorChange(day);
            initTextColorContainerNight();
            initBgColorContainerNight();
        });
    }

    @Override
    public void updateView(SettingsBodyItem settingsBodyItem) {
        init();
    }

    /**
     * Only the active tab's pickers are set up here; the other tab's pickers are set up when that
     * tab is clicked.
     */
    public void init() {
        day = settings.isDayMode();
        updateState();

        if (day){
            initTextColorContainerDay();
            initBgColorContainerDay();
        } else {
            initTextColorContainerNight();
            initBgColorContainerNight();
        }
    }

    private void initTextColorContainerDay() {
        settingsTextColorContainerDay.setTitle(R.string.settings_label_text_color);
        // Passes the default palette, the stored colour and the colour resource list. The lambda
        // receives each colour the user picks.
        settingsTextColorContainerDay.init(ColorUtil.getDefaultColorSeekBarTextDay(),
                settings.getTextColorDay(), ColorUtil.getSettingsTextColorsDayRes(),
                color -> {
                    settings.setTextColorDay(color);
                    settings.save();
                    // Day colours trigger a refresh only while the day tab is shown; night pickers
                    // use the opposite test.
                    if (day) onSettingsColorChange(true);
                });
    }

    private void initBgColorContainerDay() {
        settingsBgColorContainerDay.setTitle(R.string.settings_label_bg_color);
        settingsBgColorContainerDay.init(ColorUtil.getDefaultColorSeekBarBgDay(),
                settings.getPageBgColorDay(), ColorUtil.getSettingsBgColorsDayRes(),
                color -> {
                    settings.setPageBgColorDay(color);
                    settings.save();
                    if (day) onSettingsColorChange(true);
                });
    }

    private void initTextColorContainerNight() {
        settingsTextColorContainerNight.setTitle(R.string.settings_label_text_color);
        settingsTextColorContainerNight.init(ColorUtil.getDefaultColorSeekBarTextNight(),
                settings.getTextColorNight(), ColorUtil.getSettingsTextColorsNightRes(),
                color -> {
                    settings.setTextColorNight(color);
                    settings.save();
                    if (!day) onSettingsColorChange(false);
                });
    }

    private void initBgColorContainerNight() {
        settingsBgColorContainerNight.setTitle(R.string.settings_label_bg_color);
        settingsBgColorContainerNight.init(ColorUtil.getDefaultColorSeekBarBgNight(),
                settings.getPageBgColorNight(), ColorUtil.getSettingsBgColorsNightRes(),
                color -> {
                    settings.setPageBgColorNight(color);
                    settings.save();
                    if (!day) onSettingsColorChange(false);
                });
    }

    /**
     * Shows exactly one tab's indicator and content at a time, depending on day.
     */
    private void updateState() {
        dayIndicator.setVisibility(day ? View.VISIBLE : View.GONE);
        dayView.setVisibility(day ? View.VISIBLE : View.GONE);
        nightIndicator.setVisibility(!day ? View.VISIBLE : View.GONE);
        nightView.setVisibility(day ? View.GONE : View.VISIBLE);
    }

}
