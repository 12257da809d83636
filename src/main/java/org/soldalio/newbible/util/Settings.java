/*
 * Keeps the app's user settings in one process-wide instance: init loads each field from the
 * private "Settings_preference" store, getters and setters work on the fields in memory, and save
 * or saveAsync writes them all back in one batch. Most setters change only memory, so a caller
 * must call save or saveAsync afterwards for a value to outlive the process. A few methods save at
 * once: the day-mode toggle, the sound language, the counter resets and the backup hint. init must
 * run before any save, since save reads the context it stores. Ad state is worked out on each
 * query from a mode, a disable timestamp and a flag, and two launch counters decide when the rate
 * and share dialogs are due.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import java.util.Calendar;

import org.soldalio.newbible.Constants;
import org.soldalio.newbible.ad.AdMode;
import org.soldalio.newbible.model.ContentTypeFilter;
import org.soldalio.newbible.model.FontTypeface;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.model.LanguageModel;
import org.soldalio.newbible.sound.util.SoundLanguageService;

public class Settings {

    private boolean killProcess = true;

    private Context context;

    private boolean dayMode;
    private int lastPage;
    private boolean favoritesBookList;
    private long lastFolder;
    private FontTypeface settingsFontType;
    private int settingsFontSize;
    private float settingsLineSpacing;

    private int settingsTextColorDay;
    private int settingsTextColorNight;
    private int settingsBgColorDay;
    private int settingsBgColorNight;

    private boolean settingsScreenStay;
    private boolean settingsRedLetters;
    private boolean settingsItalicWords;
    private boolean settingsHideAudio;

    private String soundLanguageId;

    private float settingsReadingSpeed;
    private float settingsSpeechPitch;

    private boolean commonNotesList;
    private boolean searchExactPhrase;
    private boolean searchPartial;

    /**
     * Wall-clock milliseconds of the last setAdvertisingDisableTime call, 0 until then; ads count
     * as off while the current time is before this value plus Constants.AD_DISABLE_ADS_TIMEOUT.
     */
    private long advertisingDisableTime;
    /**
     * Never stored; checkAdMode sets it from AdMode.getMode(0) before each read in the ad queries.
     */
    private AdMode adMode;
    private boolean noAdvertising;

    /**
     * Launch counter for the rate dialog: -1 means never show, otherwise it runs from 0 up to 5,
     * and the dialog is due from 4 on.
     */
    private int startAppCountRateUs;
    /**
     * Same scheme for the share dialog: -1 means never show, otherwise it runs from 0 up to 9, and
     * the dialog is due from 8 on.
     */
    private int startAppCountShare;

    /**
     * Stored as an int with default 1 and handed out only as decimal text by
     * getNonPersonalizedAdsStr.
     */
    private int nonPersonalizedAds;

    /**
     * Not stored, so it is true again in each new process until setFirstLoad changes it; it gates
     * both dialogs and supplies the default for showBackupHint in restore.
     */
    private boolean firstLoad = true;
    /**
     * Like firstLoad, showSplash and allFavorites live only in memory and take these initial
     * values on each process start.
     */
    private boolean showSplash = true;
    private boolean allFavorites = false;
    private boolean animateContentTitle;
    private ContentTypeFilter contentTypeFilter;
    private boolean hintPagesSwipe;
    private boolean showBackupHint;

    /**
     * The JVM creates INSTANCE when this holder class is first used, which is the first
     * getInstance call, and class initialization makes that creation happen once even with
     * concurrent callers.
     */
    private abstract static class SingletonHelper {
        private static final Settings INSTANCE = new Settings();
    }

    private Settings() {
    }

    public static Settings getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Reads every field before it returns, so no later read or change meets the Java defaults
     * (false, 0, null) or is overwritten by the read. The context is kept for every later save.
     */
    public void init(Context context) {
        this.context = context;
        restore();
    }

    private void restore() {
        // Reads the same store name that save writes to; each key below must match its key in save
        // exactly, or the value is lost between runs.
        SharedPreferences pref = context.getSharedPreferences("Settings_preference", Context.MODE_PRIVATE);
        if (pref == null) {
            return;
        }
        dayMode = pref.getBoolean("dayMode", true);
        lastPage = pref.getInt("lastPage", 0);
        favoritesBookList = pref.getBoolean("favoritesBookList", false);
        lastFolder = pref.getLong("lastFolder", 0);

        // The font is stored by enum name, and parseValue turns the stored text back into a
        // FontTypeface, including the case where nothing was stored yet.
        settingsFontType = FontTypeface.parseValue(pref.getString("settingsFontType", ""));
        // Defaults are a 16 sp text size and a 1.05 line-height multiplier, the units
        // SettingsTextStyleUtil applies.
        settingsFontSize = pref.getInt("settingsFontSize", 16);
        settingsLineSpacing = pref.getFloat("settingsLineSpacing", 1.05f);

        settingsTextColorDay = pref.getInt("settingsTextColorDay", ColorUtil.getDefaultColorSeekBarTextDay());
        settingsTextColorNight = pref.getInt("settingsTextColorNight", ColorUtil.getDefaultColorSeekBarTextNight());
        settingsBgColorDay = pref.getInt("settingsBgColorDay", ColorUtil.getDefaultColorSeekBarBgDay());
        settingsBgColorNight = pref.getInt("settingsBgColorNight", ColorUtil.getDefaultColorSeekBarBgNight());

        settingsScreenStay = pref.getBoolean("settingsScreenStay", true);
        settingsRedLetters = pref.getBoolean("settingsRedLetters", true);
        settingsItalicWords = pref.getBoolean("settingsItalicWords", true);
        settingsHideAudio = pref.getBoolean("settingsHideAudio", false);

        soundLanguageId = pref.getString("soundLanguageId", "");
        settingsReadingSpeed = pref.getFloat("settingsReadingSpeed", 1.0f);
        settingsSpeechPitch = pref.getFloat("settingsSpeechPitch", 1.0f);

        commonNotesList = pref.getBoolean("commonNotesList", true);
        searchExactPhrase = pref.getBoolean("searchExactPhrase", false);
        searchPartial = pref.getBoolean("searchPartial", false);
        // The ad mode comes from AdMode.getMode(0) and not from the store, so its place among
        // these reads has no effect.
        checkAdMode();
        advertisingDisableTime = pref.getLong("advertising_disable_time", 0L);
        noAdvertising = pref.getBoolean("noAdvertising", false);

        startAppCountRateUs = pref.getInt("startAppCountRateUs", 0);
        startAppCountShare = pref.getInt("startAppCountShare", 0);
        nonPersonalizedAds = pref.getInt("nonPersonalizedAds", 1);
        animateContentTitle = pref.getBoolean("animateContentTitle", true);
        contentTypeFilter = ContentTypeFilter.parseValue(pref.getString("contentTypeFilter", ""));
        hintPagesSwipe = pref.getBoolean("hintPagesSwipe", true);

        //backup & restore
        showBackupHint = pref.getBoolean("showBackupHint", isFirstLoad());
    }

    /**
     * Posts save to run 400 ms later on the calling thread's Looper, since new Handler() binds to
     * it; the fields are read when save runs, so changes made during the delay are written too,
     * and each call posts its own save.
     */
    public void saveAsync() {
        new Handler().postDelayed(this::save, 400);
    }

    /**
     * Writes every field in one editor batch; apply updates the in-memory preferences at once and
     * writes to disk in the background.
     */
    public void save() {
        SharedPreferences pref = context.getSharedPreferences("Settings_preference", Context.MODE_PRIVATE);
        if (pref == null) {
            return;
        }
        SharedPreferences.Editor editor = pref.edit();
        if (editor == null) {
            return;
        }
        // If any put throws, the exception is swallowed and apply is never reached, so nothing
        // from this batch is written.
        try {
            editor.putBoolean("dayMode", dayMode);
            editor.putInt("lastPage", lastPage);
            editor.putBoolean("favoritesBookList", favoritesBookList);
            editor.putLong("lastFolder", lastFolder);

            // Stored by enum name, the form parseValue reads back in restore.
            editor.putString("settingsFontType", settingsFontType.name());
            editor.putInt("settingsFontSize", settingsFontSize);
            editor.putFloat("settingsLineSpacing", settingsLineSpacing);

            editor.putInt("settingsTextColorDay", settingsTextColorDay);
            editor.putInt("settingsTextColorNight", settingsTextColorNight);
            editor.putInt("settingsBgColorDay", settingsBgColorDay);
            editor.putInt("settingsBgColorNight", settingsBgColorNight);

            editor.putBoolean("settingsScreenStay", settingsScreenStay);
            editor.putBoolean("settingsRedLetters", settingsRedLetters);
            editor.putBoolean("settingsItalicWords", settingsItalicWords);
            editor.putBoolean("settingsHideAudio", settingsHideAudio);

            editor.putString("soundLanguageId", soundLanguageId);
            editor.putFloat("settingsReadingSpeed", settingsReadingSpeed);
            editor.putFloat("settingsSpeechPitch", settingsSpeechPitch);

            editor.putBoolean("commonNotesList", commonNotesList);
            editor.putBoolean("searchExactPhrase", searchExactPhrase);
            editor.putBoolean("searchPartial", searchPartial);

            editor.putLong("advertising_disable_time", advertisingDisableTime);
            editor.putBoolean("noAdvertising", noAdvertising);

            editor.putInt("startAppCountRateUs", startAppCountRateUs);
            editor.putInt("startAppCountShare", startAppCountShare);
            editor.putInt("nonPersonalizedAds", nonPersonalizedAds);
            editor.putBoolean("animateContentTitle", animateContentTitle);
            editor.putString("contentTypeFilter", contentTypeFilter.name());
            editor.putBoolean("hintPagesSwipe", hintPagesSwipe);
            //backup & restore
            editor.putBoolean("showBackupHint", showBackupHint);

            editor.apply();
        } catch (Exception e) {

        }
    }


    // day/night mode
    public boolean isDayMode() {
        return dayMode;
    }

    /**
     * Flips the mode and saves at once, unlike most setters; getTextColor and getPageBgColor
     * follow the new mode on their next call.
     */
    public void changeDayMode() {
        dayMode = !dayMode;
        save();
    }

    // historical position in the book
    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public boolean isFavoritesBookList() {
        return favoritesBookList;
    }

    public void setFavoritesBookList(boolean favoritesBookList) {
        this.favoritesBookList = favoritesBookList;
    }

    public long getLastFolder() {
        return lastFolder;
    }

    public void setLastFolder(long lastFolder) {
        this.lastFolder = lastFolder;
    }

    public FontTypeface getSettingsFontType() {
        return settingsFontType;
    }

    public void setSettingsFontType(FontTypeface settingsFontType) {
        this.settingsFontType = settingsFontType;
    }

    public int getSettingsFontSize() {
        return settingsFontSize;
    }

    public void setSettingsFontSize(int settingsFontSize) {
        this.settingsFontSize = settingsFontSize;
    }

    public float getSettingsLineSpacing() {
        return settingsLineSpacing;
    }

    public void setSettingsLineSpacing(float value) {
        this.settingsLineSpacing = value;
    }

    /**
     * Chooses by the mode at call time, so after changeDayMode the same call returns the other
     * colour.
     */
    public int getTextColor() {
        return isDayMode() ? getTextColorDay() : getTextColorNight();
    }

    public int getTextColorDay() {
        return settingsTextColorDay;
    }

    public int getTextColorNight() {
        return settingsTextColorNight;
    }

    public int getPageBgColor() {
        return isDayMode() ? getPageBgColorDay() : getPageBgColorNight();
    }

    public int getPageBgColorDay() {
        return settingsBgColorDay;
    }

    public int getPageBgColorNight() {
        return settingsBgColorNight;
    }

    public void setTextColorDay(int settingsTextColorDay) {
        this.settingsTextColorDay = settingsTextColorDay;
    }

    public void setTextColorNight(int settingsTextColorNight) {
        this.settingsTextColorNight = settingsTextColorNight;
    }

    public void setPageBgColorDay(int settingsBgColorDay) {
        this.settingsBgColorDay = settingsBgColorDay;
    }

    public void setPageBgColorNight(int settingsBgColorNight) {
        this.settingsBgColorNight = settingsBgColorNight;
    }

    public boolean isSettingsScreenStay() {
        return settingsScreenStay;
    }

    public void setSettingsScreenStay(boolean settingsScreenStay) {
        this.settingsScreenStay = settingsScreenStay;
    }

    // always off, regardless of the stored value
    public boolean isSettingsRedLetters() {
        return false;
    }

    public void setSettingsRedLetters(boolean settingsRedLetters) {
        this.settingsRedLetters = settingsRedLetters;
    }

    // always off, regardless of the stored value
    public boolean isSettingsItalicWords() {
        return false;
    }

    public void setSettingsItalicWords(boolean settingsItalicWords) {
        this.settingsItalicWords = settingsItalicWords;
    }

    public boolean isSettingsHideAudio() {
        return settingsHideAudio;
    }

    public void setSettingsHideAudio(boolean settingsHideAudio) {
        this.settingsHideAudio = settingsHideAudio;
    }

    /**
     * Only the id is kept here; it is looked up through SoundLanguageService on each call.
     */
    public LanguageModel getSoundLanguage() {
        return SoundLanguageService.getInstance().getLanguageModel(soundLanguageId);
    }

    /**
     * The id is set and saved before SoundHelper is asked to update its audio settings; a null
     * languageModel throws on getId before anything changes.
     */
    public void setSoundLanguage(LanguageModel languageModel) {
        this.soundLanguageId = languageModel.getId();
        save();
        SoundHelper.getInstance().updateAudioSettings();
    }

    public float getSettingsReadingSpeed() {
        return settingsReadingSpeed;
    }

    /**
     * Pushes the new speed to SoundHelper at once but doesn't save it; the value is stored only by
     * the next save.
     */
    public void setSettingsReadingSpeed(float settingsReadingSpeed) {
        this.settingsReadingSpeed = settingsReadingSpeed;
        SoundHelper.getInstance().updateAudioSettings();
    }

    public float getSettingsSpeechPitch() {
        return settingsSpeechPitch;
    }

    /**
     * As with reading speed, SoundHelper is updated at once, but the pitch is stored only by the
     * next save.
     */
    public void setSettingsSpeechPitch(float settingsSpeechPitch) {
        this.settingsSpeechPitch = settingsSpeechPitch;
        SoundHelper.getInstance().updateAudioSettings();
    }

    public boolean isCommonNotesList() {
        return commonNotesList;
    }

    public void setCommonNotesList(boolean commonNotesList) {
        this.commonNotesList = commonNotesList;
    }

    public boolean isSearchExactPhrase() {
        return searchExactPhrase;
    }

    public void setSearchExactPhrase(boolean searchExactPhrase) {
        this.searchExactPhrase = searchExactPhrase;
    }

    public boolean isSearchPartial() {
        return searchPartial;
    }

    public void setSearchPartial(boolean searchPartial) {
        this.searchPartial = searchPartial;
    }


    // advertising
    public AdMode getAdMode() {
        checkAdMode();
        return adMode;
    }

    /**
     * Sets adMode again on each call, so every ad query below works on the result of
     * AdMode.getMode(0) rather than on an earlier value.
     */
    private void checkAdMode() {
        adMode = AdMode.getMode(0);
    }

    /**
     * Whether advertising is turned off.
     */
    public boolean isNoAdvertising() {
        // True when the mode or the timed window turns ads off, or when the noAdvertising flag is
        // set; for example, with the flag false and the mode MODE2 it returns true.
        return !isEnableAds() || noAdvertising;
    }

    /**
     * Ad mode with menu
     */
    public boolean isShowAdvertisingMenu() {
        // The menu shows only when the mode allows it and ads are not off, so MODE2, MODE3, an
        // open disable window or the noAdvertising flag each hide it.
        return isEnableAdsMenu() && !isNoAdvertising();
    }

    /**
     * Common advertising condition
     */
    private boolean isEnableAds() {
        checkAdMode();
        // After setAdvertisingDisableTime at time T, any check before T plus
        // AD_DISABLE_ADS_TIMEOUT milliseconds sets disableByDateOff, and ads stay off until that
        // moment passes.
        boolean disableByDateOff = (advertisingDisableTime + Constants.AD_DISABLE_ADS_TIMEOUT) > Calendar.getInstance().getTimeInMillis();
        return (!(adMode == AdMode.MODE2) && !disableByDateOff);
    }

    /**
     * Ads mode with menu (menu item)
     */
    private boolean isEnableAdsMenu() {
        checkAdMode();
        boolean isEnableAdsMenu = true;
        // Only MODE2 and MODE3 turn the menu item off; every other mode leaves it on.
        switch (adMode) {
            case MODE3:
            case MODE2:
                isEnableAdsMenu = false;
                break;
        }
        return isEnableAdsMenu;
    }

    public void setNoAdvertising(boolean noAdvertising) {
        this.noAdvertising = noAdvertising;
    }

    /**
     * Records the current time in milliseconds, which opens the window checked in isEnableAds; the
     * value is stored only by the next save.
     */
    public void setAdvertisingDisableTime() {
        advertisingDisableTime = Calendar.getInstance().getTimeInMillis();
    }

    public void setKillProcess(boolean killProcess) {
        this.killProcess = killProcess;
    }

    //rate app
    public boolean isShowEvaluationDialog() {
        // True from the fourth counted start while firstLoad is still true; the never-show value
        // -1 fails the test.
        return startAppCountRateUs >= 4 && isFirstLoad();
    }

    public void incStartAppCountRateUs() {
        // A negative count stays as it is, and counting stops at 5: 4 becomes 5, then 5 > 4
        // returns early; the count is stored only by a later save.
        if (startAppCountRateUs < 0 || startAppCountRateUs > 4) {
            return;
        }
        startAppCountRateUs++;
    }

    //never show
    public void clearStartAppCountRateUs() {
        // -1 fails isShowEvaluationDialog and blocks incStartAppCountRateUs, so the dialog stays
        // hidden until restoreStartAppCountRateUs.
        startAppCountRateUs = -1;
        save();
    }

    public void restoreStartAppCountRateUs() {
        // Counting starts again from 0, so the dialog is due again after four more increments.
        startAppCountRateUs = 0;
        save();
    }

    //share app
    public boolean isShowShareDialog() {
        // Due from the eighth counted start while firstLoad is true; -1 never qualifies.
        return startAppCountShare >= 8 && isFirstLoad();
    }

    public void incStartAppShareCount() {
        // Same cap rule as the rate counter, one step past its threshold: 8 becomes 9, and
        // counting stops there.
        if (startAppCountShare < 0 || startAppCountShare > 8) {
            return;
        }
        startAppCountShare++;
    }

    //never show
    public void clearStartAppShareCount() {
        // -1 blocks both counting and showing until restoreStartAppShareCount sets 0 again.
        startAppCountShare = -1;
        save();
    }

    public void restoreStartAppShareCount() {
        startAppCountShare = 0;
        save();
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public boolean isShowSplash() {
        return showSplash;
    }

    public void setShowSplash(boolean showSplash) {
        this.showSplash = showSplash;
    }

    public String getNonPersonalizedAdsStr() {
        // Returns the stored int as decimal text, so the default 1 gives "1".
        return Integer.toString(nonPersonalizedAds);
    }

    public boolean isAnimateContentTitle() {
        return animateContentTitle;
    }

    public void setAnimateContentTitle(boolean animateContentTitle) {
        this.animateContentTitle = animateContentTitle;
    }

    public ContentTypeFilter getContentTypeFilter() {
        return contentTypeFilter;
    }

    public void setContentTypeFilter(ContentTypeFilter contentTypeFilter) {
        this.contentTypeFilter = contentTypeFilter;
    }

    public boolean isAllFavorites() {
        return allFavorites;
    }

    public void setAllFavorites(boolean allFavorites) {
        this.allFavorites = allFavorites;
    }

    public boolean isHintPagesSwipe() {
        return hintPagesSwipe;
    }

    public void setHintPagesSwipe(boolean hintPagesSwipe) {
        this.hintPagesSwipe = hintPagesSwipe;
    }

    //backup & restore
    public boolean isShowBackupHint() {
        return showBackupHint;
    }

    public void setShowBackupHint(boolean showBackupHint) {
        this.showBackupHint = showBackupHint;
        // Saves at once, so on later runs the stored value takes the place of the firstLoad-based
        // default that restore otherwise uses.
        save();
    }
}
