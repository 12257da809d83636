/*
 * Keeps the promotion data and the start count in one SharedPreferences file, behind a lazy
 * singleton. Every call reaches the file through BaseApplication.getContext, which must therefore
 * be ready first.
 */
package org.soldalio.newbible.appad;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.soldalio.newbible.BaseApplication;

/**
 * The app-promotion data last loaded by GetAppAdTask and the count of app starts, kept in
 * "AppAd_preference", with the app id and version that the loads and error reports name.
 */
public class AppAdStorage {

    /**
     * INSTANCE is built when getInstance first touches this class, and class initialization runs
     * only once.
     */
    private abstract static class SingletonHelper {
        private static final AppAdStorage INSTANCE = new AppAdStorage();
    }

    private AppAdStorage() {
    }

    public static AppAdStorage getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private SharedPreferences getPreferences() {
        return BaseApplication.getContext().getSharedPreferences("AppAd_preference", Context.MODE_PRIVATE);
    }

    public String getAppId() {
        return BaseApplication.getContext().getPackageName();
    }

    /**
     * The installed version code, 0 if it cannot be read.
     */
    public long getVersionCode() {
        try {
            Context context = BaseApplication.getContext();
            // PackageInfoCompat reads the long version code on old and new API levels alike.
            return PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public void incStartCount() {
        // apply updates the preferences in memory at once and writes the file in the background.
        getPreferences().edit().putInt("startCount", getStartCount() + 1).apply();
    }

    private int getStartCount() {
        return getPreferences().getInt("startCount", 0);
    }

    public void setAppAdModel(JsonObject model) {
        // Stored as JSON text, which getAppAdModel parses back into an object.
        getPreferences().edit().putString("appAdModel", model.toString()).apply();
    }

    /**
     * null until a load succeeded.
     */
    public JsonObject getAppAdModel() {
        String json = getPreferences().getString("appAdModel", null);
        // Only setAppAdModel writes this key, so the text is always an object's JSON.
        return json == null ? null : JsonParser.parseString(json).getAsJsonObject();
    }
}
