/*
 * Plays Genesis 1 through the bottom panel of MainActivity's reader. The tests check what the
 * shadow TextToSpeech engine was asked to say, in which order and at which rate. Each test starts
 * the app, may report the engine initialised, selects verses on the first page and taps panel
 * buttons. It then steps the main looper one task at a time, since the engine's done callbacks run
 * there and drive the next utterance. After each test the shared SoundHelper is cleared.
 */
package org.soldalio.newbible.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import easy.bible.read.understand.simple.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;
import org.soldalio.newbible.AppTestBase;
import org.soldalio.newbible.fragment.PageFragment;
import org.soldalio.newbible.fragment.PagesFragment;
import org.soldalio.newbible.util.Settings;

/**
 * Listening to Genesis 1 through the reader's bottom panel: the platform engine is Robolectric's
 * TextToSpeech shadow, which records what is spoken and reports each utterance done. SoundHelper
 * outlives each test's app in this JVM, as in one process: each test starts from a verse of its
 * own, so that none resumes where another paused.
 */
public class SoundTest extends AppTestBase {

    /**
     * Spoken text is compared to these strings exactly, so any markup left in the verse would fail
     * the assertions.
     */
    private static final String VERSE_1 = "In the beginning God created the heaven and the earth.";
    private static final String VERSE_2 = "And the earth was without form, and void; and darkness was upon the face of the deep. "
            + "And the Spirit of God moved upon the face of the waters.";
    private static final String VERSE_3 = "And God said, Let there be light: and there was light.";

    private ShadowTextToSpeech engine;

    /** The engine ends with the app's process; the next test's app starts its own. */
    @After
    public void endProcess() {
        // Runs after every test, passed or failed.
        SoundHelper.getInstance().clear(true);
    }

    @Test
    public void playReadsVerseAfterVerseAndPauseResumesAtTheSameVerse() {
        startWithEngine(true);
        // Selecting verse 1 makes play start from it.
        tapVerse(1);
        tapPage(R.id.soundPlayView);
        // Two verses spoken shows that play moves from one verse to the next by itself.
        speakUntil(2);
        assertEquals(Arrays.asList(VERSE_1, VERSE_2), engine.getSpokenTextList());
        // Playing also starts SoundService, which is the next service the application started.
        assertEquals(SoundService.class.getName(),
                shadowOf(main.getApplication()).getNextStartedService().getComponent().getClassName());

        // The second tap pauses: the engine stops, and no further verse is spoken during the idle.
        tapPage(R.id.soundPlayView);
        idle(1000);
        assertTrue(engine.isStopped());
        assertEquals(2, engine.getSpokenTextList().size());

        tapPage(R.id.soundPlayView);
        // Resuming speaks verse 2 again from its start, the verse that was paused, not verse 3.
        assertEquals(Arrays.asList(VERSE_1, VERSE_2, VERSE_2), engine.getSpokenTextList());
    }

    @Test
    public void repeatOfTwoChosenVersesReadsOnlyThose() {
        startWithEngine(true);
        tapVerse(2);
        tapVerse(3);
        // Repeat cycles through the selected verses 2 and 3 only; five utterances are two full
        // rounds and the start of a third.
        tapPage(R.id.soundRepeatView);
        speakUntil(5);
        assertEquals(Arrays.asList(VERSE_2, VERSE_3, VERSE_2, VERSE_3, VERSE_2), engine.getSpokenTextList());
    }

    @Test
    public void readingSpeedOfThePanelReachesTheEngine() {
        startWithEngine(true);
        tapVerse(3);
        tapPage(R.id.soundPlayView);
        SeekBar speed = page().findViewById(R.id.readingSpeedSeekBar);
        // Progress 10 shows up as a rate of 150 in the engine parameters, and verse 3 is spoken
        // again after the change, hence twice in the list.
        speed.setProgress(10);
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        // The rate is read by reflection from the mParams field of the last engine instance.
        Bundle params = ReflectionHelpers.getField(ShadowTextToSpeech.getLastTextToSpeechInstance(), "mParams");
        assertEquals(150, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        assertEquals(Arrays.asList(VERSE_3, VERSE_3), engine.getSpokenTextList());
    }

    @Test
    public void readingSpeedChosenWhilePlayingStaysOnItsStep() {
        startWithEngine(true);
        tapVerse(4);
        tapPage(R.id.soundPlayView);
        SeekBar speed = page().findViewById(R.id.readingSpeedSeekBar);
        // Step 4 is chosen while speech is running; it must stay at 4 after the engine restarts
        // and be stored as 0.9 in Settings.
        speed.setProgress(4);
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        idle(500);
        assertEquals(4, speed.getProgress());
        assertEquals(0.9f, Settings.getInstance().getSettingsReadingSpeed(), 0.001f);
    }

    @Test
    public void playBeforeTheEngineIsReadyShowsTheWaitDialog() {
        // The init listener is never called, so the engine is not ready.
        startWithEngine(false);
        tapVerse(1);
        tapPage(R.id.soundPlayView);
        idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The wait dialog is recognised by its laterTextView, and nothing is spoken while it
        // shows.
        assertTrue(dialog != null && dialog.isShowing() && dialog.findViewById(R.id.laterTextView) != null);
        assertTrue(engine.getSpokenTextList().isEmpty());
    }

    private void startWithEngine(boolean ready) {
        startMain();
        // The app built its engine while starting, and the last instance created is that one.
        engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        if (ready) {
            // Reporting SUCCESS to the init listener makes the app treat the engine as ready.
            engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
    }

    /** Genesis 1, the reader's first page, once it is there. */
    private View page() {
        PagesFragment pages = shown(PagesFragment.class);
        if (pages == null) return null;
        for (Fragment fragment : pages.getChildFragmentManager().getFragments()) {
            // ARG_POSITION 0 is the first page, Genesis 1.
            if (fragment instanceof PageFragment && fragment.requireArguments().getInt(PageFragment.ARG_POSITION) == 0) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** Selects a verse, which shows the bottom panel, once the verses have loaded. */
    private void tapVerse(int rank) {
        // Waits until at least rank verse rows are laid out, since getChildAt below would return
        // null otherwise.
        waitFor(() -> page() != null && ((RecyclerView) page().findViewById(R.id.pageRecyclerView)).getChildCount() >= rank);
        RecyclerView verses = page().findViewById(R.id.pageRecyclerView);
        // rank is one-based, so verse 1 is child 0.
        verses.getChildAt(rank - 1).findViewById(R.id.clickableContainer).performClick();
        idle(500);
    }

    /** Taps a button of the bottom panel; the main looper is left paused, as the engine speaks on it. */
    private void tapPage(int viewId) {
        // There is no idle here: callers step the looper themselves to count the utterances one by
        // one.
        page().findViewById(viewId).performClick();
    }

    /** Lets the engine go on, one main looper task at a time, until it has spoken that many verses. */
    private void speakUntil(int count) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; engine.getSpokenTextList().size() < count; i++) {
            // If 500 tasks pass without reaching the count, the engine has stopped; the test then
            // fails instead of looping forever.
            assertTrue("the engine stopped speaking", i < 500);
            looper.runOneTask();
        }
    }
}
