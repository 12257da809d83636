/*
 * Runs the start path once and prints what it yields. It starts a promotion server and lets
 * LaunchActivity hand over to a MainActivity built from the very intent it sent. It then writes
 * the toolbar title, the first verse rows, the drawer labels and the stored promotion to standard
 * output, using findRecycler and texts to pick these out of the view tree.
 */
package org.soldalio.newbible;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import easy.bible.read.understand.simple.R;

import appad.AppAdServer;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.activity.LaunchActivity;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.appad.AppAdStorage;

/**
 * The README's start command: runs LaunchActivity under Robolectric, lets it open MainActivity and
 * prints what the main screen shows, with the app-promotion stand-in (stubs/appad) serving at its
 * default address meanwhile. Not a test (surefire runs it only when named with -Dtest).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws IOException {
        AppAdServer appAd = new AppAdServer(AppAdServer.DEFAULT_PORT);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // Null, and the next line throws, if LaunchActivity started nothing within the looper time
        // run above.
        Intent next = shadowOf(launch).getNextStartedActivity();
        System.out.println("LaunchActivity opened: " + next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolbarTitle);
        // Prefers the custom title view and falls back to the toolbar's own title when that view
        // is missing or empty.
        System.out.println("Toolbar title: " + (title != null && title.getText().length() > 0
                ? title.getText() : toolbar.getTitle()));
        RecyclerView verses = findRecycler(main.findViewById(R.id.container));
        // At most five rows, taken from the children the list has laid out; none when no shown
        // list is found.
        for (int i = 0; verses != null && i < Math.min(5, verses.getChildCount()); i++) {
            System.out.println("  " + texts(verses.getChildAt(i)));
        }
        System.out.println("Drawer menu:");
        View menu = main.findViewById(R.id.itemsContainer);
        System.out.println("  " + texts(menu));
        System.out.println("App promotion stored: " + AppAdStorage.getInstance().getAppAdModel());
        appAd.stop();
    }

    private static RecyclerView findRecycler(View view) {
        // isShown also checks ancestors, so a hidden RecyclerView is entered as a group but
        // nothing found inside it qualifies.
        if (view instanceof RecyclerView && view.isShown()) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                // Empty texts are skipped and the rest joined with a bar: children giving "A", ""
                // and "B" yield "A | B".
                if (!text.isEmpty()) out.append(out.length() > 0 ? " | " : "").append(text);
            }
        }
        return out.toString();
    }
}
