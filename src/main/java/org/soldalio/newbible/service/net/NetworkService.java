/*
 * Answers whether the device is online and, between startObservable and stopObservable, watches
 * networks with internet capability through a registered callback. The callback feeds onChange,
 * which compares the new state with the last known one in connected. It posts NetworkOnEvent on
 * the EventBus only on a change from offline to online. All state changes go through synchronized
 * methods of the single instance, so the callback thread and callers do not interleave.
 */
package org.soldalio.newbible.service.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.event.NetworkOnEvent;

/**
 * Connection state from the platform's ConnectivityManager. While observed (startObservable to
 * stopObservable), a NetworkOnEvent is posted each time the device gets a connection back.
 */
public class NetworkService {

    private ConnectivityManager.NetworkCallback callback;
    /**
     * Last known state; it is set from isConnect at start, so a connection already up does not
     * post an event when its onAvailable arrives.
     */
    private boolean connected;

    private abstract static class SingletonHelper {
        private static final NetworkService INSTANCE = new NetworkService();
    }

    private NetworkService() {
    }

    public static NetworkService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private static ConnectivityManager getManager() {
        Context context = BaseApplication.getContext();
        return context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static boolean isConnect() {
        ConnectivityManager manager = getManager();
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A second start without a stop does nothing.
     */
    public synchronized void startObservable() {
        ConnectivityManager manager = getManager();
        if (callback != null || manager == null) return;
        connected = isConnect();
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                onChange(true);
            }

            @Override
            public void onLost(Network network) {
                // Losing one network may leave another one active, so the state is read again
                // rather than set to false.
                onChange(isConnect());
            }
        };
        manager.registerNetworkCallback(new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), callback);
    }

    private synchronized void onChange(boolean nowConnected) {
        // Only the false-to-true step posts: a second onAvailable while connected, for example for
        // another network, finds connected already true.
        boolean reconnected = nowConnected && !connected;
        connected = nowConnected;
        if (reconnected) {
            EventBus.getDefault().post(new NetworkOnEvent());
        }
    }

    public synchronized void stopObservable() {
        ConnectivityManager manager = getManager();
        if (callback == null) return;
        try {
            if (manager != null) manager.unregisterNetworkCallback(callback);
        } catch (IllegalArgumentException ignored) {
        }
        callback = null;
    }
}
