/*
 * Builds and caches scaled bitmaps for text spans: colored markers chosen by ActionColor and day
 * or night mode, and bookmark and note signs chosen by ActionType. init stores the resources and
 * schedules clearBitmapCache on an io thread, which empties every map and calls restore to refill
 * the color-to-resource table and decode the two signs. getBitmapFromResource decodes each
 * resource once into bitmapCache and keeps each scaled size in bitmapFactoryCache.
 * getTextSpanBitmap keeps its scaled signs in textSpanTypeResultBitmapMap. The public methods are
 * synchronized on the singleton, so the background clear and UI reads do not interleave.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import easy.bible.read.understand.simple.R;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.soldalio.newbible.model.ActionType;

public class BitmapSpanUtil {

    /**
     * Set by init; restore and the resource decode read it, so init must run before any bitmap is
     * built.
     */
    private Resources resources;
    /**
     * Maps each color to a drawable id from the day or night set, as read from Settings when
     * restore ran; after a mode switch, clearBitmapCache must run before the other set is used.
     */
    private Map<ColorUtil.ActionColor, Integer> spanTypeResourcesMap;
    /**
     * Unscaled decoded bitmaps per resource id, kept until clearBitmapCache.
     */
    private Map<Integer, Bitmap> bitmapCache;
    private Map<String, Bitmap> bitmapFactoryCache;
    private Map<ActionType, Bitmap> textSpanTypeBitmapMap;
    private Map<String, Bitmap> textSpanTypeResultBitmapMap;
    /**
     * Once bitmapFactoryCache holds more than 370 entries, the next getBitmapFromResource empties
     * it entirely instead of evicting single entries.
     */
    private int maxBitmapCache;

    private BitmapSpanUtil() {
        spanTypeResourcesMap = new HashMap<>();
        bitmapCache = new HashMap<>();
        bitmapFactoryCache = new HashMap<>();
        textSpanTypeBitmapMap = new HashMap<>();
        textSpanTypeResultBitmapMap = new HashMap<>();

        maxBitmapCache = 370;
    }

    private static class SingletonHelper {
        private static final BitmapSpanUtil INSTANCE = new BitmapSpanUtil();
    }

    public static BitmapSpanUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init(Context context) {
        this.resources = context.getResources();


        Observable.defer(() -> Observable.just(clearBitmapCache()))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe();
    }


    private void restore() {
        bitmapCache = new HashMap<>();
        spanTypeResourcesMap = new HashMap<>();
        bitmapFactoryCache = new HashMap<>();
        textSpanTypeBitmapMap = new HashMap<>();
        textSpanTypeResultBitmapMap = new HashMap<>();

        boolean isDayMode = Settings.getInstance().isDayMode();

        int id1 = isDayMode ? R.drawable.action_color_1 : R.drawable.action_color_1_n;
        int id2 = isDayMode ? R.drawable.action_color_2 : R.drawable.action_color_2_n;
        int id3 = isDayMode ? R.drawable.action_color_3 : R.drawable.action_color_3_n;
        int id4 = isDayMode ? R.drawable.action_color_4 : R.drawable.action_color_4_n;
        int id5 = isDayMode ? R.drawable.action_color_5 : R.drawable.action_color_5_n;
        int id6 = isDayMode ? R.drawable.action_color_6 : R.drawable.action_color_6_n;
        int id7 = isDayMode ? R.drawable.action_color_7 : R.drawable.action_color_7_n;
        int id8 = isDayMode ? R.drawable.action_color_8 : R.drawable.action_color_8_n;
        int id9 = isDayMode ? R.drawable.action_color_9 : R.drawable.action_color_9_n;
        int id10 = isDayMode ? R.drawable.action_color_10 : R.drawable.action_color_10_n;

        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_1, id1);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_2, id2);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_3, id3);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_4, id4);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_5, id5);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_6, id6);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_7, id7);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_8, id8);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_9, id9);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_10, id10);


        BitmapFactory.Options options = new BitmapFactory.Options();

        textSpanTypeBitmapMap.put(ActionType.BOOKMARK, BitmapFactory.decodeResource(resources, R.drawable.bookmarks_sign, options));
        textSpanTypeBitmapMap.put(ActionType.NOTE, BitmapFactory.decodeResource(resources, R.drawable.note_sign, options));
    }

    /**
     * The sign side is height minus 30 percent, truncated: height 40 gives 40 - 12 = 28, so a
     * 28x28 bitmap is cached under "NOTE::40". Only BOOKMARK and NOTE have source bitmaps, and any
     * other type returns null. A height of 0 gives size 0, which createScaledBitmap rejects.
     */
    public synchronized Bitmap getTextSpanBitmap(int height, ActionType actionType) {

        String id = actionType.name() + "::" + height;

        if (textSpanTypeResultBitmapMap.containsKey(id)) {
            return textSpanTypeResultBitmapMap.get(id);
        }

        if (!textSpanTypeBitmapMap.containsKey(actionType)) {
            return null;
        }


        int signSize = height - (int) (height * 0.3);

        Bitmap decodedResource = textSpanTypeBitmapMap.get(actionType);

        textSpanTypeResultBitmapMap.put(id, Bitmap.createScaledBitmap(decodedResource, signSize, signSize, true));

        return textSpanTypeResultBitmapMap.get(id);
    }

    public synchronized Bitmap getBitmapFromResource(ColorUtil.ActionColor actionColor, int requestedWidth, int requestedHeight) {
        // Fills the tables on demand when they are empty, for a call that arrives before init's
        // background clear has run.
        if (spanTypeResourcesMap == null || spanTypeResourcesMap.isEmpty()) {
            restore();
        }

        // Every ActionColor has an entry, so only a null actionColor fails here, when the null
        // Integer is unboxed.
        return getBitmapFromResource((int) spanTypeResourcesMap.get(actionColor), requestedWidth, requestedHeight);
    }

    public synchronized Bitmap getBitmapFromResource(int resId, int requestedWidth, int requestedHeight) {

        if (bitmapFactoryCache.size() > maxBitmapCache) {
            bitmapFactoryCache.clear();
            bitmapFactoryCache = new HashMap<>();
        }

        // Requested 100x40 becomes 100x46, since 15 percent is added to the height; a size of 0 or
        // below becomes 10 first, so a height of 0 turns into 11.
        int width = prepareWidth(requestedWidth);
        int height = prepareHeight(requestedHeight);

        String id = getId(resId, width, height);

        if (bitmapFactoryCache.containsKey(id)) {
            return bitmapFactoryCache.get(id);
        }


        // Each resource is decoded once, and every later size is scaled from this copy.
        if (!bitmapCache.containsKey(resId)) {
            bitmapCache.put(resId, BitmapFactory.decodeResource(resources, resId));
        }

        Bitmap sourceBitmap = bitmapCache.get(resId);

        bitmapFactoryCache.put(id, Bitmap.createScaledBitmap(sourceBitmap, width, height, true));


        return bitmapFactoryCache.get(id);
    }

    private String getId(int resId, int width, int height) {

        return "" + resId + "_" + width + "x" + height;
    }

    /**
     * Empties and replaces all five maps, then restore refills the color table and sign bitmaps
     * from the current day mode; returns true so init can wrap the call in Observable.just.
     */
    public synchronized boolean clearBitmapCache() {

        if (bitmapFactoryCache != null) {
            bitmapFactoryCache.clear();
        }

        bitmapFactoryCache = new HashMap<>();

        if (bitmapCache != null) {
            bitmapCache.clear();
        }

        bitmapCache = new HashMap<>();

        if (textSpanTypeBitmapMap != null) {
            textSpanTypeBitmapMap.clear();
        }
        textSpanTypeBitmapMap = new HashMap<>();

        if (textSpanTypeResultBitmapMap != null) {
            textSpanTypeResultBitmapMap.clear();
        }


        textSpanTypeResultBitmapMap = new HashMap<>();

        if (spanTypeResourcesMap != null) {
            spanTypeResourcesMap.clear();
        }
        spanTypeResourcesMap = new HashMap<>();
        restore();

        return true;
    }

    private int prepareHeight(int height) {
        if (height <= 0) {
            height = 10;
        }

        return (int) (height * 1.15F);
    }

    private int prepareWidth(int width) {
        if (width <= 0) {
            width = 10;
        }

        return width;
    }
}
