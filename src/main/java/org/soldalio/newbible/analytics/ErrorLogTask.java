package org.soldalio.newbible.analytics;

import com.google.gson.GsonBuilder;

import io.reactivex.Observable;

import org.soldalio.newbible.appad.AppAdStorage;
import org.soldalio.newbible.service.net.NetworkRequestService;

public abstract class ErrorLogTask {

    /**
     * The post runs on whatever thread subscribes. The stream emits no items and always completes,
     * because doExecute swallows every failure.
     */
    public static Observable onLogError(ErrorModel errorModel) {
        return Observable.create(e -> {
            doExecute(errorModel);
            e.onComplete();
        });
    }

    private static void doExecute(ErrorModel errorModel) {
        try {
            String data = new GsonBuilder()
                    .create()
                    .toJson(errorModel);
            NetworkRequestService.requestPost(generateUrl(), data);
        } catch (Exception e) {
        }
    }

    /**
     * The base path is the system property "errorlog.url", by default the local error-log
     * replacement (stubs/errorlog/ErrorLogServer) on this machine.
     * Builds the base path, then app id, "/", version code and ".json"; version code 12 ends the
     * URL with "/12.json".
     */
    private static String generateUrl() {

        StringBuilder builder = new StringBuilder();
        builder.append(System.getProperty("errorlog.url", "http://localhost:8090/copy_db_error/"));
        builder.append(AppAdStorage.getInstance().getAppId());
        builder.append("/");
        builder.append(AppAdStorage.getInstance().getVersionCode());
        builder.append(".json");
        return builder.toString();
    }
}
