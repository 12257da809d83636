/*
 * Loads the example verses lazily on an RxJava io thread and returns whatever is there now.
 * getTextList starts at most one load at a time, guarded by the loading flag under the instance
 * lock. load keeps the result only when at least EXAMPLE_COUNT verses came back, and it clears the
 * flag in every case, so a short or failed read is tried again on the next call.
 */
package org.soldalio.newbible.service.db.cache;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;

/**
 * The two verses the settings screen shows as its example, read once per process.
 */
public class SettingsCache {

    private static final int EXAMPLE_COUNT = 2;

    /**
     * volatile, so a list written on the io thread is seen by the caller's thread, which reads it
     * outside the lock.
     */
    private volatile List<Text> textList;
    /**
     * Guarded by the instance lock; stops a second read from starting while one is still running.
     */
    private boolean loading;

    private abstract static class SingletonHelper {
        private static final SettingsCache INSTANCE = new SettingsCache();
    }

    private SettingsCache() {
    }

    public static SettingsCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * null until the verses are read. The first call starts that read in the background, so a
     * later call has them.
     */
    public List<Text> getTextList() {
        synchronized (this) {
            if (textList == null && !loading) {
                loading = true;
                Schedulers.io().scheduleDirect(this::load);
            }
        }
        return textList;
    }

    private void load() {
        try {
            TextDBService service = DaoServiceFactory.getInstance().getService(TextDBService.class);
            List<Text> list = service.getFirstText(EXAMPLE_COUNT);
            // A shorter list is not kept, so textList stays null and a later call starts a new
            // read.
            if (list.size() >= EXAMPLE_COUNT) textList = list;
        } catch (Exception ignored) {
        }
        synchronized (this) {
            loading = false;
        }
    }
}
