/*
 * Robolectric tests that Settings and UserSettings keep their values through a save and a fresh
 * read from preferences. Settings is used as the shared singleton. Each test therefore waits with
 * awaitRead for any read still running before it looks at the values. UserSettings is checked
 * through a second instance built with its private constructor, which has only what save wrote to
 * go on.
 */
package org.soldalio.newbible.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.soldalio.newbible.model.ContentTypeFilter;
import org.soldalio.newbible.model.FontTypeface;
import org.soldalio.newbible.model.User;
import org.soldalio.newbible.service.auth.AuthType;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Waits for a settings read still running on another thread, should there be one. */
    private static void awaitRead(BooleanSupplier started) throws InterruptedException {
        // Polls every 25 ms, up to 200 times or about 5 s. If the condition stays false, it
        // returns without failing and leaves the real check to the caller's assertions.
        for (int i = 0; i < 200 && !started.getAsBoolean(); i++) Thread.sleep(25);
        // Then joins every live thread with a Settings frame on its stack, at most 5 s each, so a
        // read already under way ends before the caller asserts. With no such thread, nothing
        // happens.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().equals(Settings.class.getName())) thread.getKey().join(5000);
            }
        }
    }

    /** Saved values come back when the settings are read again at the next start. */
    @Test
    public void settingsRoundTripThroughPreferences() throws InterruptedException {
        Settings settings = Settings.getInstance();
        // Waits for the first read to fill in the filter, so that it cannot finish after the
        // setters below and replace them.
        awaitRead(() -> settings.getContentTypeFilter() != null);
        settings.setSettingsFontType(FontTypeface.MONOSPACE);
        settings.setSettingsFontSize(21);
        settings.setSettingsLineSpacing(1.5f);
        settings.setTextColorNight(0xFF336699);
        settings.setContentTypeFilter(ContentTypeFilter.NT);
        settings.setSearchExactPhrase(true);
        settings.setLastFolder(77L);
        // The two setters after save change only the values in memory. If the reread at init
        // brings back MONOSPACE and NT rather than SERIF and ALL, those values came from storage.
        settings.save();
        settings.setSettingsFontType(FontTypeface.SERIF);
        settings.setContentTypeFilter(ContentTypeFilter.ALL);

        settings.init(RuntimeEnvironment.getApplication());
        // True only once the reread has replaced ALL with the saved NT. The joins then let the
        // rest of that read finish.
        awaitRead(() -> settings.getContentTypeFilter() == ContentTypeFilter.NT);
        assertEquals(ContentTypeFilter.NT, settings.getContentTypeFilter());
        assertEquals(FontTypeface.MONOSPACE, settings.getSettingsFontType());
        assertEquals(21, settings.getSettingsFontSize());
        assertEquals(1.5f, settings.getSettingsLineSpacing(), 0f);
        assertEquals(0xFF336699, settings.getTextColorNight());
        assertTrue(settings.isSearchExactPhrase());
        assertEquals(77L, settings.getLastFolder());
    }

    /** A change made as soon as the settings are read at a start is kept, not overwritten. */
    @Test
    public void changeRightAfterStartIsKept() throws InterruptedException {
        Settings settings = Settings.getInstance();
        settings.init(RuntimeEnvironment.getApplication());
        // Set before the read begun by init can be waited for. An always-true condition skips the
        // polling and only joins the reading thread, after which 27 must still be there.
        settings.setSettingsFontSize(27);
        awaitRead(() -> true);
        assertEquals(27, settings.getSettingsFontSize());
    }

    /** The rate dialog shows from the fourth start on, and "never" keeps it away. */
    @Test
    public void rateDialogCountsStartsUntilNeverShow() throws InterruptedException {
        Settings settings = Settings.getInstance();
        awaitRead(() -> settings.getContentTypeFilter() != null);
        // Starts from a known count, so earlier starts do not matter. After 3 starts the dialog is
        // off, after 13 it is on, and after clear one more start leaves it off.
        settings.restoreStartAppCountRateUs();
        for (int i = 0; i < 3; i++) settings.incStartAppCountRateUs();
        assertFalse(settings.isShowEvaluationDialog());
        for (int i = 0; i < 10; i++) settings.incStartAppCountRateUs();
        assertTrue(settings.isShowEvaluationDialog());
        settings.clearStartAppCountRateUs();
        settings.incStartAppCountRateUs();
        assertFalse(settings.isShowEvaluationDialog());
    }

    /** The signed-in user is still there for a new process, and gone after sign-out. */
    @Test
    public void userSettingsRoundTripThroughPreferences() throws Exception {
        UserSettings userSettings = UserSettings.getInstance();
        User user = new User("uid-7", "Ann", "ann@example.org", "http://localhost/ann.png");
        user.setAuthType(AuthType.GOOGLE);
        userSettings.setUser(user);
        userSettings.setUserToken("token-1");
        userSettings.setLastSync(1234L);
        userSettings.save();

        // A fresh instance shows that the values were written out by save, since the singleton's
        // fields play no part in it.
        UserSettings reread = newProcessUserSettings();
        assertEquals("uid-7", reread.getUser().getUid());
        assertEquals("ann@example.org", reread.getUser().getEmail());
        assertEquals(AuthType.GOOGLE, reread.getUser().getAuthType());
        assertEquals("token-1", reread.getUserToken());
        assertEquals(1234L, reread.getLastSync());

        // Cleared through the singleton. A further fresh instance must find no user or token and a
        // last sync of 0.
        userSettings.clear();
        reread = newProcessUserSettings();
        assertNull(reread.getUser());
        assertNull(reread.getUserToken());
        assertEquals(0L, reread.getLastSync());
    }

    private static UserSettings newProcessUserSettings() throws Exception {
        Constructor<UserSettings> constructor = UserSettings.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
