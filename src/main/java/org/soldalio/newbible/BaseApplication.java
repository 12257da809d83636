/*
 * Stores the application context in a static field and then sets up the app-wide singletons in a
 * fixed order during onCreate, before any activity runs. Code that has no context of its own, such
 * as PlanModeUtil, reads it through getContext.
 */
package org.soldalio.newbible;

import android.app.Application;
import android.content.Context;

import org.soldalio.newbible.analytics.AnalyticsModule;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.sound.util.DrawableUtil;
import org.soldalio.newbible.sound.util.SoundLanguageService;
import org.soldalio.newbible.util.BitmapSpanUtil;
import org.soldalio.newbible.util.Settings;

/**
 * The application: keeps the app context for code that has none of its own and opens the
 * database before any screen starts.
 */
public class BaseApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before the init calls so that they, and anything they reach, can already use
        // getContext. Until onCreate runs, the field stays null.
        context = getApplicationContext();
        AnalyticsModule.init(this);
        Settings.getInstance().init(this);
        DaoServiceFactory.getInstance().init(this);
        BitmapSpanUtil.getInstance().init(this);
        DrawableUtil.getInstance().init(this);
        SoundLanguageService.getInstance().init(this);
    }
}
