// Stand-in for Play services' GoogleApiClient (play-services-base is not served here; sign-in
// services are not rebuilt): a client that is connected locally and holds the sign-in options.
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {

    private final Context context;
    private final Map<Api<?>, Object> apis;
    private boolean connected;

    private GoogleApiClient(Context context, Map<Api<?>, Object> apis) {
        this.context = context;
        this.apis = apis;
    }

    public Context getContext() {
        return context;
    }

    /** The options added with the API, or null. */
    @SuppressWarnings("unchecked")
    public <O> O getOptions(Api<O> api) {
        return (O) apis.get(api);
    }

    public boolean isConnected() {
        return connected;
    }

    /** There is no service to fail, so connecting always succeeds. */
    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    /** Only one local account exists, so no other default can be chosen; it stays connected. */
    public void clearDefaultAccountAndReconnect() {
        connected = true;
    }

    public void stopAutoManage(@NonNull FragmentActivity activity) {
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(@NonNull ConnectionResult connectionResult);
    }

    public static final class Builder {
        private final Context context;
        private final Map<Api<?>, Object> apis = new HashMap<>();
        private boolean autoManage;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        /** Connects on build; the listener is never called, since connecting cannot fail. */
        public Builder enableAutoManage(@NonNull FragmentActivity activity, OnConnectionFailedListener listener) {
            autoManage = true;
            return this;
        }

        public <O> Builder addApi(@NonNull Api<O> api, @NonNull O options) {
            apis.put(api, options);
            return this;
        }

        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(context, apis);
            if (autoManage) {
                // A real auto-managed client connects in the activity's onStart and disconnects in
                // onStop; this one connects once, here, and stays connected, which is also why
                // stopAutoManage can have an empty body.
                client.connect();
            }
            return client;
        }
    }
}
