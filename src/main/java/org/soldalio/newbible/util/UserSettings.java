/*
 * Holds the sync account (user, token and last sync time) in one instance, loaded once from a
 * private preferences file on first use. The user is stored as Gson JSON, the token as a string
 * and the time as a long. All three are written together only when save runs, which clear also
 * calls.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.model.User;

/**
 * The signed-in user of synchronization, its sign-in token and the time of the last sync, kept
 * in "UserSettings_preference". The setters change memory only; save() writes them.
 */
public class UserSettings {

    private User user;
    private String userToken;
    private long lastSync;

    private abstract static class SingletonHelper {
        private static final UserSettings INSTANCE = new UserSettings();
    }

    private UserSettings() {
        SharedPreferences pref = getPreferences();
        // A missing key gives null JSON, which Gson turns into a null user, so a first run starts
        // signed out and lastSync falls back to 0.
        user = new Gson().fromJson(pref.getString("user", null), User.class);
        userToken = pref.getString("userToken", null);
        lastSync = pref.getLong("lastSync", 0L);
    }

    public static UserSettings getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private static SharedPreferences getPreferences() {
        return BaseApplication.getContext().getSharedPreferences("UserSettings_preference", Context.MODE_PRIVATE);
    }

    /**
     * Writes all three keys through one editor, so they go to disk as one change. Putting a null
     * string removes that key. apply returns at once: reads through the preferences see the new
     * values straight away, but the file is written later.
     */
    public void save() {
        getPreferences().edit()
                .putString("user", user == null ? null : new Gson().toJson(user))
                .putString("userToken", userToken)
                .putLong("lastSync", lastSync)
                .apply();
    }

    /**
     * Signs out: forgets the user, the token and the sync time, on disk too.
     */
    public void clear() {
        user = null;
        userToken = null;
        lastSync = 0L;
        save();
    }

    /**
     * The app's node in the cloud database: the package name, with "_" for the "." that keys may
     * not hold.
     */
    public String getAppId() {
        // For example, a package named a.b.c gives a_b_c.
        return BaseApplication.getContext().getPackageName().replace('.', '_');
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public long getLastSync() {
        return lastSync;
    }

    public void setLastSync(long lastSync) {
        this.lastSync = lastSync;
    }
}
