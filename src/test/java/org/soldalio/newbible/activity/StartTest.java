/*
 * Checks the app's start under Robolectric through AppTestBase: the hand-off from LaunchActivity,
 * a failed database copy and the promotion fetch. It also covers drawer navigation and events,
 * activity results and the day/night switch, plus two utility checks that need no screen. Tests
 * that change a static value restore it in finally, so later tests see the usual value.
 */
package org.soldalio.newbible.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import appad.AppAdServer;

import com.google.gson.JsonParser;

import easy.bible.read.understand.simple.R;

import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.soldalio.newbible.AppTestBase;
import org.soldalio.newbible.Constants;
import org.soldalio.newbible.appad.AppAdStorage;
import org.soldalio.newbible.event.DrawerOpenedEvent;
import org.soldalio.newbible.fragment.FoldersListFragment;
import org.soldalio.newbible.fragment.PagesFragment;
import org.soldalio.newbible.util.BitmapSpanUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.ColorUtil.ActionColor;
import org.soldalio.newbible.util.Settings;

/**
 * The start: LaunchActivity opens MainActivity on the reader, the drawer menu opens the screens,
 * and its day/night item switches the colours the app paints with.
 */
public class StartTest extends AppTestBase {

    @Test
    public void launchOpensMainScreenWithChapterText() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // LaunchActivity must start MainActivity and finish itself within this much looper time.
        idle(800);
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());

        // Built from the captured intent and assigned without the controller, so closeMain does
        // not destroy this activity.
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(2000);
        PagesFragment pages = shown(PagesFragment.class);
        assertNotNull(pages);
        TextView title = main.findViewById(R.id.toolbar).findViewById(R.id.toolbarTitle);
        assertEquals("Genesis 1", title.getText().toString());
        // Verse rows appear asynchronously; firstVerse stays null until the page list has a child,
        // and the row text starts with the verse number.
        waitFor(() -> firstVerse(pages) != null);
        assertEquals("1 In the beginning God created the heaven and the earth.", firstVerse(pages));
    }

    @Test
    public void failedDatabaseCopyKeepsLaunchScreenWithMessage() {
        // Static flag read by the start; reset in finally so a failed assertion cannot leave it
        // set.
        MainActivity.copyDbError = true;
        try {
            LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            idle(800);
            assertNull(shadowOf(launch).getNextStartedActivity());
            TextView message = launch.findViewById(R.id.errorMessageTextView);
            assertEquals(View.VISIBLE, message.getVisibility());
            assertEquals(launch.getString(R.string.not_enough_free_space_message), message.getText().toString());
        } finally {
            MainActivity.copyDbError = false;
        }
    }

    @Test
    public void startStoresPromotionServedByTheStandIn() throws Exception {
        // Port 0 lets the system pick a free port, which getUrl reports.
        AppAdServer server = new AppAdServer(0);
        String url = Constants.APP_AD_URL;
        Constants.APP_AD_URL = server.getUrl();
        try {
            startMain();
            waitFor(() -> AppAdStorage.getInstance().getAppAdModel() != null);
            // Compared as parsed JSON, so the stored model must match the served file in
            // structure, whatever its spacing.
            assertEquals(JsonParser.parseString(Files.readString(AppAdServer.DATA)),
                    AppAdStorage.getInstance().getAppAdModel());
            idle(500);
            // No toast at all may appear once the model is stored, error messages included.
            assertNull(ShadowToast.getLatestToast());
        } finally {
            Constants.APP_AD_URL = url;
            server.stop();
        }
    }

    @Test
    public void drawerItemOpensItsScreenOnce() {
        startMain();
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        drawer.openDrawer(GravityCompat.START);
        idle(1000);
        tap(R.id.menuFavoritesView);
        FoldersListFragment favorites = shown(FoldersListFragment.class);
        assertNotNull(favorites);
        assertNull(shown(PagesFragment.class));
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Back-stack size after the first open; the repeated tap must leave it unchanged, so no
        // transaction was added.
        int entries = main.getSupportFragmentManager().getBackStackEntryCount();

        // The item of the screen already open only closes the drawer.
        drawer.openDrawer(GravityCompat.START);
        idle(1000);
        tap(R.id.menuFavoritesView);
        assertSame(favorites, shown(FoldersListFragment.class));
        assertEquals(entries, main.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** Counts the DrawerOpenedEvents posted while it is registered. */
    public static class DrawerOpenedCounter {
        int count;

        @Subscribe
        public void onEvent(DrawerOpenedEvent event) {
            count++;
        }
    }

    @Test
    public void openingTheDrawerAfterScreensWereOpenedPostsOneEvent() {
        startMain();
        // Favorites is opened and closed with back before the counter registers, so only the later
        // opening is counted.
        tap(R.id.menuFavoritesView);
        main.onBackPressed();
        idle(1000);
        DrawerOpenedCounter counter = new DrawerOpenedCounter();
        EventBus.getDefault().register(counter);
        try {
            ((DrawerLayout) main.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START, false);
            idle(1000);
            assertEquals(1, counter.count);
        } finally {
            EventBus.getDefault().unregister(counter);
        }
    }

    @Test
    public void resultOfARegisteredLauncherReachesItsCallback() {
        startMain();
        AtomicReference<ActivityResult> result = new AtomicReference<>();
        main.getActivityResultRegistry()
                .register("test", new ActivityResultContracts.StartActivityForResult(), result::set)
                .launch(new Intent(main, LaunchActivity.class));
        // The shadow recorded the for-result launch; answering that same intent routes the result
        // to the registered callback.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent());
        // result.get() is null, and this line throws, if the callback was never called.
        assertEquals(Activity.RESULT_OK, result.get().getResultCode());
    }

    @Test
    public void dayNightItemSwitchesColorUtilColours() {
        startMain();
        // These first checks require day mode at start.
        assertEquals(color(R.color.bg_color_default_day), ColorUtil.getBackgroundColor());
        assertEquals(R.drawable.toolbar_background, ColorUtil.getToolBarBackgroundResource());

        tap(R.id.menuDayNightView);
        assertFalse(Settings.getInstance().isDayMode());
        // Reads the stored flag with true as default, so a missing key fails just like a true one;
        // 0 is Context.MODE_PRIVATE.
        assertFalse(RuntimeEnvironment.getApplication()
                .getSharedPreferences("Settings_preference", 0).getBoolean("dayMode", true));
        assertEquals(color(R.color.bg_color_default_night), ColorUtil.getBackgroundColor());
        assertEquals(R.color.toolbar_color_n, ColorUtil.getToolBarBackgroundResource());
        assertEquals(R.style.DialogThemeNight, ColorUtil.getDialogThemeResId());
        // The reader is reopened on the night background.
        assertNotNull(shown(PagesFragment.class));
        View container = main.findViewById(R.id.container);
        // The cast requires the container background to be a plain ColorDrawable.
        assertEquals(color(R.color.bg_color_default_night), ((ColorDrawable) container.getBackground()).getColor());
    }

    /** Icon tinting skips a view that is neither an image nor a group, as a text label. */
    @Test
    public void iconTintLeavesPlainTextViewAlone() {
        // Has no assertion: it passes when prepareIconModeColor returns without throwing.
        ColorUtil.prepareIconModeColor(new TextView(RuntimeEnvironment.getApplication()));
    }

    /** Colour markers are drawn while the start rebuilds the marker cache on its own thread. */
    @Test
    public void markerDrawnWhileStartRebuildsTheCache() {
        BitmapSpanUtil spans = BitmapSpanUtil.getInstance();
        // 20 rounds of init, each followed by 50 draws of the same marker, 1000 lookups in all;
        // every one must return a bitmap.
        for (int i = 0; i < 20; i++) {
            spans.init(RuntimeEnvironment.getApplication());
            for (int j = 0; j < 50; j++) assertNotNull(spans.getBitmapFromResource(ActionColor.COLOR_3, 40, 40));
        }
    }

    private int color(int colorId) {
        return ContextCompat.getColor(main, colorId);
    }

    private static String firstVerse(PagesFragment pages) {
        View page = pages.getView();
        // Each step may be null while waitFor polls, since the fragment's view and list are
        // created later.
        RecyclerView list = page == null ? null : page.findViewById(R.id.pageRecyclerView);
        if (list == null || list.getChildCount() == 0) return null;
        return ((TextView) list.getChildAt(0).findViewById(R.id.textTextView)).getText().toString();
    }
}
