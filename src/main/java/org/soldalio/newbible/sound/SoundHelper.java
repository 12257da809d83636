/*
 * One shared text-to-speech player, whose state lives in the singleton: the loaded ranks and
 * texts, the index of the verse spoken, the page or mode id, and the play and repeat flags. Every
 * play call first checks that the engine is ready, then loads verses (from TextDBService for a
 * page). Next, start launches SoundService as a foreground service and speak sends the verse at
 * index under a fresh utterance id. The engine's progress callbacks come back to onSpeechDone,
 * which moves the index on and speaks again, or to stopPlay, which clears play, notifies the verse
 * listener and stops the service. Most methods that touch this state are synchronized on the
 * instance.
 */
package org.soldalio.newbible.sound;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.event.ShowAudioWaitDialogEvent;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.sound.listener.page.SoundInitListener;
import org.soldalio.newbible.sound.listener.page.SoundPageListener;
import org.soldalio.newbible.sound.listener.page.SoundVerseListener;
import org.soldalio.newbible.sound.model.LanguageModel;
import org.soldalio.newbible.sound.model.SoundModel;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SpannedUtil;

/**
 * Reads aloud with the platform's text-to-speech, one verse per utterance: a page from a verse on,
 * going on to the next pages (play), a set of verses of a page over and over (playRepeat), or the
 * given texts of a mode id such as the settings example's -14. Each verse read is reported to the
 * page listener; a stop, the end or an error to the verse listener of the page or mode id.
 */
public class SoundHelper {

    /**
     * Keyed by page position or by a negative mode id. Concurrent because addSoundVerseListener
     * and stop(int) change it without taking the instance lock.
     */
    private final Map<Integer, SoundVerseListener> soundVerseListeners = new ConcurrentHashMap<>();
    private Context context;
    private TextToSpeech textToSpeech;
    /**
     * Written by the engine's init callback and read by checkReady and updateAudioSettings.
     */
    private volatile boolean ready;
    private SoundPageListener soundPageListener;
    private SoundInitListener soundInitListener;

    // The verses loaded for reading, with the index of the one being read.
    private final List<Integer> ranks = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private int index;
    private String title;
    /**
     * -1 until something is loaded. Page positions are 0 or more; negative values are treated as
     * mode ids, so speak skips the page listener for them and clear keeps their listeners.
     */
    private volatile int currentPage = -1;
    /**
     * The rank that play was last asked for. play compares it to decide whether to resume, and
     * getCurrentPosition falls back to it once the index has run past the list.
     */
    private int startRank;
    private volatile boolean play;
    private volatile boolean repeat;
    /**
     * The id of the utterance sent last. Callbacks carrying any other id are ignored, so a late
     * callback from an earlier verse cannot move the reading on.
     */
    private String utteranceId;
    private int utteranceCount;

    private SoundHelper() {
    }

    private static class SingletonHelper {
        private static final SoundHelper INSTANCE = new SoundHelper();
    }

    public static SoundHelper getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Starts the engine once; until it reports ready, play asks the user to wait.
     */
    public synchronized void init(Context context) {
        // Only the first call builds the engine. Later calls return here, whatever their context,
        // until clear(true) sets it to null.
        if (textToSpeech != null) {
            return;
        }
        // The application context outlives the caller's activity; it is also used to start and
        // stop SoundService.
        this.context = context.getApplicationContext();
        textToSpeech = new TextToSpeech(this.context, status -> {
            ready = status == TextToSpeech.SUCCESS;
            // Settings are applied here because updateAudioSettings returns early until ready is
            // set.
            updateAudioSettings();
        });
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String id) {
                onSpeechStart(id);
            }

            @Override
            public void onDone(String id) {
                onSpeechDone(id);
            }

            @Override
            public void onError(String id) {
                onSpeechError(id);
            }
        });
    }

    /**
     * Applies the speech rate, pitch and language of the settings to the next verses.
     */
    public synchronized void updateAudioSettings() {
        if (!ready || textToSpeech == null) {
            return;
        }
        Settings settings = Settings.getInstance();
        textToSpeech.setSpeechRate(settings.getSettingsReadingSpeed());
        textToSpeech.setPitch(settings.getSettingsSpeechPitch());
        LanguageModel language = settings.getSoundLanguage();
        if (language != null) {
            textToSpeech.setLanguage(Locale.forLanguageTag(language.getId()));
        }
    }

    public void addSoundVerseListener(int id, SoundVerseListener soundVerseListener) {
        soundVerseListeners.put(id, soundVerseListener);
    }

    public void setSoundPageListener(SoundPageListener soundPageListener) {
        this.soundPageListener = soundPageListener;
    }

    /**
     * Reads the page from the verse of that rank on (0: from its first verse). Asked again for the
     * same page and rank after a pause, it resumes at the verse where it stopped.
     */
    public synchronized void play(int pagePosition, int rank, SoundInitListener soundInitListener) {
        if (!checkReady(pagePosition)) {
            return;
        }
        // Example: paused at index 3 of page 5 after play(5, 0, …), a new play(5, 0, …) keeps
        // index 3, while play(5, 4, …) or a repeat that ran before reloads the page. The check
        // index < size rules out a reading that ran to its end.
        boolean resume = !repeat && pagePosition == currentPage && rank == startRank && index < ranks.size();
        if (!resume) {
            if (!loadPage(pagePosition, null)) {
                notifyPause(pagePosition);
                return;
            }
            index = 0;
            // Finds the first verse at or after rank, stopping at the last verse. With ranks 1 to
            // 10, rank 0 gives index 0, rank 4 gives the verse of rank 4 and rank 99 gives the
            // last verse.
            while (index < ranks.size() - 1 && ranks.get(index) < rank) {
                index++;
            }
        }
        repeat = false;
        startRank = rank;
        start(soundInitListener);
    }

    /**
     * Reads the verses of the page whose ranks are in rankSet over and over, in page order; with no
     * verses chosen, the whole page.
     */
    public synchronized void playRepeat(int pagePosition, int rank, Set<Integer> rankSet, SoundInitListener soundInitListener) {
        if (!checkReady(pagePosition)) {
            return;
        }
        // The page is always reloaded, even the one being read, so a changed selection takes
        // effect at once.
        if (!loadPage(pagePosition, rankSet)) {
            notifyPause(pagePosition);
            return;
        }
        index = 0;
        repeat = true;
        startRank = rank;
        start(soundInitListener);
    }

    /**
     * Reads the texts under a mode id that is no page, from the first.
     */
    public synchronized void play(int id, List<String> textList, SoundInitListener soundInitListener) {
        if (!checkReady(id)) {
            return;
        }
        if (textList.isEmpty()) {
            notifyPause(id);
            return;
        }
        ranks.clear();
        texts.clear();
        for (int i = 0; i < textList.size(); i++) {
            // The texts get ranks 1 to n in order, and getCurrentPosition reports those.
            ranks.add(i + 1);
            texts.add(textList.get(i));
        }
        currentPage = id;
        // With the title null, the notification shows the app name.
        title = null;
        index = 0;
        repeat = false;
        startRank = 0;
        start(soundInitListener);
    }

    /**
     * Goes on with what was paused, at the verse where it stopped (the media buttons).
     */
    public synchronized void resume() {
        // There is nothing to resume while already reading, or when the last reading ran past its
        // final verse.
        if (!play && index < ranks.size() && checkReady(currentPage)) {
            start(null);
        }
    }

    public synchronized void pause() {
        if (!play) {
            return;
        }
        // index stays on the interrupted verse, so resume starts that verse again from its
        // beginning.
        textToSpeech.stop();
        stopPlay();
    }

    /**
     * Stops what the mode id plays and forgets its listener.
     */
    public void stop(int id) {
        // This method is not synchronized itself; pause takes the lock. The listener is removed
        // even while another id plays.
        if (currentPage == id) {
            pause();
        }
        soundVerseListeners.remove(id);
    }

    /**
     * Stops and forgets the page listeners; with shutdown, also the engine, which init starts again.
     */
    public synchronized void clear(boolean shutdown) {
        pause();
        for (Iterator<Integer> iterator = soundVerseListeners.keySet().iterator(); iterator.hasNext(); ) {
            // Only page positions (0 or more) are dropped; listeners under negative mode ids, such
            // as the settings example's, stay registered.
            if (iterator.next() >= 0) {
                iterator.remove();
            }
        }
        soundPageListener = null;
        if (shutdown && textToSpeech != null) {
            textToSpeech.shutdown();
            // Setting it to null lets init build a new engine, and with ready false every play
            // call shows the wait dialog until that engine reports ready.
            textToSpeech = null;
            ready = false;
        }
    }

    /**
     * True while reading, in either mode.
     */
    public boolean isPlay() {
        return play;
    }

    public boolean isPlayRepeat() {
        return play && repeat;
    }

    /**
     * True while play reads that page; the rank of the button does not matter, as the reading moves
     * on from it.
     */
    public boolean isPlayItem(int pagePosition, int rank) {
        return play && !repeat && currentPage == pagePosition;
    }

    public boolean isPlayRepeatItem(int pagePosition, int rank) {
        return play && repeat && currentPage == pagePosition;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * The rank of the verse being read, or last read.
     */
    public synchronized int getCurrentPosition() {
        // Example: ranks [1, 2, 3] at index 1 give 2; after the reading ran past the end, the
        // result is startRank.
        return index < ranks.size() ? ranks.get(index) : startRank;
    }

    /**
     * The chapter being read, as "Psalms 23"; null for a mode id.
     */
    public String getTitle() {
        return title;
    }

    private boolean checkReady(int id) {
        if (ready && textToSpeech != null) {
            return true;
        }
        // The wait dialog is requested over EventBus, and the caller's button is reset through
        // notifyPause.
        EventBus.getDefault().post(new ShowAudioWaitDialogEvent());
        notifyPause(id);
        return false;
    }

    /**
     * Loads the verses of the page (those whose ranks are in rankSet, when it has any); false, with
     * nothing changed, when the page has none.
     */
    private boolean loadPage(int pagePosition, Set<Integer> rankSet) {
        TextDBService service = DaoServiceFactory.getInstance().getService(TextDBService.class);
        SoundModel soundModel = service.getSoundModel(pagePosition, 0);
        List<Integer> pageRanks = new ArrayList<>();
        List<String> pageTexts = new ArrayList<>();
        if (soundModel != null && soundModel.getTextList() != null) {
            for (Text text : soundModel.getTextList()) {
                if (text.getRank() != null && (rankSet == null || rankSet.isEmpty() || rankSet.contains(text.getRank()))) {
                    pageRanks.add(text.getRank());
                    // The stored text is HTML; fromHtml removes the markup, so the engine reads
                    // plain words.
                    pageTexts.add(SpannedUtil.fromHtml(text.getText()).toString());
                }
            }
        }
        // Returning before the lists are cleared keeps the current verses, so a failed
        // loadPage(currentPage + 1) after the last page leaves the last page loaded.
        if (pageRanks.isEmpty()) {
            return false;
        }
        ranks.clear();
        ranks.addAll(pageRanks);
        texts.clear();
        texts.addAll(pageTexts);
        title = soundModel.getChapter() + " " + soundModel.getSubChapter();
        currentPage = pagePosition;
        return true;
    }

    private void start(SoundInitListener soundInitListener) {
        play = true;
        // The listener is kept until onSpeechStart sees the first utterance begin, or until
        // stopPlay ends the request first; either way onInitFinish is called once.
        this.soundInitListener = soundInitListener;
        if (soundInitListener != null) {
            soundInitListener.onInitStart();
        }
        // The foreground service keeps the reading going once the app leaves the screen. Each
        // start, a resume included, sends it a new start command, which rebuilds its notification.
        ContextCompat.startForegroundService(context, new Intent(context, SoundService.class));
        speak();
    }

    private void speak() {
        utteranceId = String.valueOf(++utteranceCount);
        // QUEUE_FLUSH drops whatever the engine still held, so only this verse is pending. An
        // ERROR return goes straight to onSpeechError, which stops and reports.
        if (textToSpeech.speak(texts.get(index), TextToSpeech.QUEUE_FLUSH, null, utteranceId) == TextToSpeech.ERROR) {
            onSpeechError(utteranceId);
            return;
        }
        if (currentPage >= 0 && soundPageListener != null) {
            // The page listener hears of a verse when it is sent, not when the engine starts
            // speaking it.
            soundPageListener.onNextSoundPage(currentPage, ranks.get(index));
        }
    }

    private synchronized void onSpeechStart(String id) {
        // Only the first utterance of a request still has a listener; later verses find it null.
        if (id.equals(utteranceId) && soundInitListener != null) {
            soundInitListener.onInitFinish();
            soundInitListener = null;
        }
    }

    /**
     * The next verse: the set starts over in repeat, play goes on to the next page and stops after
     * the last one.
     */
    private synchronized void onSpeechDone(String id) {
        if (!play || !id.equals(utteranceId)) {
            return;
        }
        // Example with a repeat set of ranks [3, 5]: after 5, the index wraps to 0 and 3 is read
        // again. In play, after the last verse of page 7, page 8 is loaded and the notification
        // retitled; if page 8 has no verses, the reading stops.
        index++;
        if (index >= ranks.size()) {
            if (repeat) {
                index = 0;
            } else if (currentPage >= 0 && loadPage(currentPage + 1, null)) {
                index = 0;
                startRank = 0;
                SoundService.updateNotification(context);
            } else {
                stopPlay();
                return;
            }
        }
        speak();
    }

    private synchronized void onSpeechError(String id) {
        if (!play || !id.equals(utteranceId)) {
            return;
        }
        stopPlay();
        // stopPlay has already told this id's listener to pause; the error message comes on top of
        // that.
        SoundVerseListener listener = soundVerseListeners.get(currentPage);
        if (listener != null) {
            listener.onPlayError("Speech failed: " + texts.get(index));
        }
    }

    private void stopPlay() {
        play = false;
        if (soundInitListener != null) {
            soundInitListener.onInitFinish();
            soundInitListener = null;
        }
        notifyPause(currentPage);
        // Stopping the service also removes its foreground notification.
        context.stopService(new Intent(context, SoundService.class));
    }

    /**
     * Posted, so that it comes after the button's own update, and dropped when that id plays again
     * by then.
     */
    private void notifyPause(int id) {
        SoundVerseListener listener = soundVerseListeners.get(id);
        if (listener == null) {
            return;
        }
        // This runs later on the main thread. If a new play of the same id has set play and
        // currentPage again by then, the old pause is dropped.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!play || currentPage != id) {
                listener.onPauseSound(id);
            }
        });
    }
}
