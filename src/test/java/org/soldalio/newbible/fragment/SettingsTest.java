/*
 * Checks that choices made on the settings screen reach Settings, the preview and the reader.
 * openSection opens the settings fragment from the drawer and clicks a section header, and that
 * section's controls then sit in the row below. The tests set the widgets directly, wait, and read
 * back the stored value and the preview. They also check the reader's verses after going back or
 * after a simulated restart.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import easy.bible.read.understand.simple.R;

import org.junit.Test;
import org.soldalio.newbible.AppTestBase;
import org.soldalio.newbible.model.FontTypeface;
import org.soldalio.newbible.util.Settings;

/**
 * Issue 14: what is picked on the settings screen is kept and shown in the example and the reader.
 */
public class SettingsTest extends AppTestBase {

    private SettingsFragment settingsScreen;

    /** Opens Settings from the drawer and expands the section of the given position. */
    private View openSection(int position) {
        tap(R.id.menuSettingsView);
        settingsScreen = shown(SettingsFragment.class);
        // The click expands the section. After the pause its controls are expected at the next
        // adapter position, and that row is returned.
        settingsScreen.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(1000);
        return settingsScreen.recyclerView.findViewHolderForAdapterPosition(position + 1).itemView;
    }

    /** A verse text view of the reader. */
    private TextView readerVerse() {
        // The reader may still be rebuilding after back or a restart, so its first verse view is
        // awaited before use.
        waitFor(() -> main.findViewById(R.id.textTextView) != null);
        return main.findViewById(R.id.textTextView);
    }

    @Test
    public void fontSizePickedIsTheSizeOfTheExampleAndOfTheReaderVerses() {
        startMain();
        View font = openSection(0);
        SeekBar sizeBar = font.findViewById(R.id.fontSizeSeekBar);
        // The size shown is the minimum font size plus the bar's progress, so a full bar gives min
        // plus max. For example, a minimum of 12 and a max of 20 would give 32.
        int size = main.getResources().getInteger(R.integer.min_font_size) + sizeBar.getMax();
        sizeBar.setProgress(sizeBar.getMax());
        idle(1000);

        // The size is in sp. Converting it through the display metrics gives the pixel size that
        // both the preview and the reader must show.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, main.getResources().getDisplayMetrics());
        assertEquals(Integer.toString(size), ((TextView) font.findViewById(R.id.fontSizeTextView)).getText().toString());
        ViewGroup examples = settingsScreen.exampleRelativeLayout.findViewById(R.id.exampleContainerLinearLayout);
        TextView example = (TextView) examples.getChildAt(0);
        assertEquals(px, example.getTextSize(), 0.01f);

        main.onBackPressed();
        idle(1000);
        assertEquals(px, readerVerse().getTextSize(), 0.01f);
    }

    @Test
    public void stateSavedBeforeTheListIsBuiltIsSaved() {
        Bundle state = new Bundle();
        // This fragment was never attached, so no list exists yet, and saving must not write the
        // list's layout state.
        new SettingsFragment().onSaveInstanceState(state);
        assertFalse(state.containsKey("layoutManagerStateSettings"));
    }

    @Test
    public void typefacePickedIsKeptAcrossARestart() {
        startMain();
        Spinner fonts = openSection(0).findViewById(R.id.fontSpinner);
        waitFor(() -> fonts.getAdapter() != null);
        // Spinner positions follow FontTypeface's order.
        fonts.setSelection(FontTypeface.SERIF.ordinal());
        idle(1000);
        main.finish();
        idle(500);

        // A new process starts with nothing in memory and restores what was stored (BaseApplication).
        Settings.getInstance().setSettingsFontType(null);
        // With the font type cleared first, the wait below can tell when init has reloaded it from
        // storage, which may finish after init returns.
        Settings.getInstance().init(main.getApplicationContext());
        waitFor(() -> Settings.getInstance().getSettingsFontType() != null);
        startMain();
        assertEquals(Typeface.SERIF, readerVerse().getTypeface());
        Spinner reopened = openSection(0).findViewById(R.id.fontSpinner);
        waitFor(() -> reopened.getAdapter() != null);
        idle(500);
        assertEquals(FontTypeface.SERIF.ordinal(), reopened.getSelectedItemPosition());
    }

    @Test
    public void voiceLanguagePickedIsKeptWhenAudioIsOpenedAgain() {
        startMain();
        Spinner languages = openSection(2).findViewById(R.id.languageAudioSpinner);
        // Waits until the four voice languages are loaded. Position 2 is expected to be en-AU.
        waitFor(() -> languages.getAdapter().getCount() == 4);
        languages.setSelection(2);
        idle(1000);
        assertEquals("en-AU", Settings.getInstance().getSoundLanguage().getId());

        View audioTitle = settingsScreen.recyclerView.findViewHolderForAdapterPosition(2).itemView;
        // Collapsing and expanding again means the spinner read next belongs to a freshly shown
        // section, and it must reopen on the stored choice.
        audioTitle.performClick();
        idle(1000);
        audioTitle.performClick();
        idle(1000);
        Spinner reopened = settingsScreen.recyclerView.findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.languageAudioSpinner);
        assertEquals(2, reopened.getSelectedItemPosition());
        assertEquals("en-AU", Settings.getInstance().getSoundLanguage().getId());
    }

    @Test
    public void pageColourPickedInNightModeLeavesTheDayColourAlone() {
        startMain();
        tap(R.id.menuDayNightView);
        Settings settings = Settings.getInstance();
        int day = settings.getPageBgColorDay();
        int night = Color.rgb(0x20, 0x30, 0x40);
        // The new colour must differ from the current night one, or the checks below would pass
        // with nothing changed.
        assertNotEquals(night, settings.getPageBgColorNight());

        View colors = openSection(1);
        View nightPage = colors.findViewById(R.id.settingsBgColorContainerNight);
        ((ColorSeekBar) nightPage.findViewById(R.id.colorSeekBar)).setColor(night);
        idle(1000);

        assertEquals(night, settings.getPageBgColorNight());
        assertEquals(day, settings.getPageBgColorDay());
        // The preview follows the active night colour. The day colour stays unchanged both in
        // memory and in the stored preferences.
        assertEquals(night, ((ColorDrawable) settingsScreen.exampleRelativeLayout.getBackground()).getColor());
        assertEquals(day, main.getSharedPreferences("Settings_preference", Context.MODE_PRIVATE).getInt("settingsBgColorDay", 0));
    }
}
