/*
 * Downloads an image from a URL and decodes it into a Bitmap, wrapped in an RxJava Observable. The
 * blocking network work runs again on each subscription, on the subscribing thread unless the
 * caller adds a scheduler, and failures reach the subscriber through onError.
 */
package org.soldalio.newbible.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public abstract class SimpleImageLoader {

    /**
     * @param url url to load from
     * @return Observable emitting the loaded Bitmap
     */
    public static Observable<Bitmap> loadObservable(String url) {
        ObservableOnSubscribe<Bitmap> source = emitter -> {
            try{
                // load rethrows its failure unchecked, so this catch receives the original
                // exception, such as an IOException, rather than a wrapper.
                emitter.onNext(load(url));
            } catch (Exception e){
                emitter.onError(e);
            }
            emitter.onComplete();
        };
        return Observable.create(source);
    }

    private static Bitmap load(String url){
        try {
            URL urlObj = new URL(url);
            URLConnection connection = urlObj.openConnection();
            try (InputStream inputStream = connection.getInputStream()) {
                return BitmapFactory.decodeStream(inputStream);
            }
        } catch (Throwable throwable){
            throw rethrow(throwable);
        }
    }

    // rethrows any throwable without declaring it as checked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call in load and the cast is erased at run
        // time, so the original throwable leaves unchanged; the RuntimeException return type only
        // lets load write throw before the call.
        throw (T) throwable;
    }

}
