/*
 * Keeps one icon Drawable per sound action, so callers can fetch the play, pause and repeat icons
 * without a resource lookup each time. init schedules loadDrawables on an RxJava io thread, which
 * fills the EnumMap from AppCompatDrawableManager using the ids chosen by getResourceByAction, and
 * getDrawable reads the same map. Loading and reading are synchronized on the one instance, so a
 * read waits for a running load. A read made before init's load has run gets null.
 */
package org.soldalio.newbible.sound.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatDrawableManager;

import easy.bible.read.understand.simple.R;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.EnumMap;

public class DrawableUtil {

    /**
     * Filled only by loadDrawables; until then every lookup returns null.
     */
    private EnumMap<SoundAction, Drawable> cache;

    private DrawableUtil() {
        cache = new EnumMap<>(SoundAction.class);
    }

    private static class SingletonHelper {
        private static final DrawableUtil INSTANCE = new DrawableUtil();
    }

    public static DrawableUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init(Context context) {

        // defer keeps loadDrawables off the calling thread, since just() would evaluate its
        // argument immediately; loading runs on an io thread at subscribe.
        Observable.defer(() -> Observable.just(loadDrawables(context)))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe();
    }

    /**
     * Each call replaces the four entries with drawables fetched for the given context, and
     * returns true so init can wrap the call in Observable.just.
     */
    private synchronized boolean loadDrawables(Context context) {

        cache.put(SoundAction.PLAY_ACTION,
                AppCompatDrawableManager.get().getDrawable(context, getResourceByAction(SoundAction.PLAY_ACTION)));

        cache.put(SoundAction.PAUSE_ACTION,
                AppCompatDrawableManager.get().getDrawable(context, getResourceByAction(SoundAction.PAUSE_ACTION)));

        cache.put(SoundAction.PLAY_REPEAT_ACTION,
                AppCompatDrawableManager.get().getDrawable(context, getResourceByAction(SoundAction.PLAY_REPEAT_ACTION)));

        cache.put(SoundAction.PAUSE_REPEAT_ACTION,
                AppCompatDrawableManager.get().getDrawable(context, getResourceByAction(SoundAction.PAUSE_REPEAT_ACTION)));

        return true;
    }

    public synchronized Drawable getDrawable(SoundAction action) {
        return cache.get(action);
    }

    /**
     * An action without a case here yields 0; a new SoundAction needs a case here and a put in
     * loadDrawables.
     */
    public int getResourceByAction(SoundAction action) {

        switch (action) {

            case PLAY_ACTION:
                return R.drawable.ic_volume_up_white_24dp;
            case PAUSE_ACTION:
                return R.drawable.ic_pause_white_24dp;
            case PLAY_REPEAT_ACTION:
                return R.drawable.ic_sound_repeat_white_24dp;
            case PAUSE_REPEAT_ACTION:
                return R.drawable.ic_sound_repeat_button_pause;
        }

        return 0;
    }
}
