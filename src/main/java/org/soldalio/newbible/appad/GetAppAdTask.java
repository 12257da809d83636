/*
 * Fetches the promotion JSON over the network and caches it in AppAdStorage, through a static
 * method only.
 */
package org.soldalio.newbible.appad;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;

import java.io.IOException;

import org.soldalio.newbible.Constants;
import org.soldalio.newbible.service.net.NetworkRequestService;

public abstract class GetAppAdTask {

    /**
     * Reads the promotion data from Constants.APP_AD_URL + app id + ".json" when subscribed and
     * stores it. An unreachable server or an empty answer ends the stream with an IOException, a
     * body that is no JSON object with a parse error; nothing is stored then.
     */
    public static Observable<JsonObject> loadAds() {
        // Nothing runs until subscription, and each subscription sends its own request on whatever
        // scheduler it is subscribed on.
        return Observable.fromCallable(() -> {
            String body = NetworkRequestService.requestGet(
                    Constants.APP_AD_URL + AppAdStorage.getInstance().getAppId() + ".json");
            if (body.isEmpty()) {
                throw new IOException("No app ad data");
            }
            JsonObject model = JsonParser.parseString(body).getAsJsonObject();
            // Stored before it is emitted, so AppAdStorage already holds it when subscribers
            // receive it.
            AppAdStorage.getInstance().setAppAdModel(model);
            return model;
        });
    }
}
