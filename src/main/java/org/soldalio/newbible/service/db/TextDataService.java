/*
 * Keeps a static, single-slot prefetch of one chapter's text list. doLoadPageModels clears the
 * slot, records the requested chapter id and number, and loads the texts on background schedulers.
 * getTextListObservable returns a copy of the slot when it matches the request and is non-empty;
 * otherwise it queries TextDBService directly.
 */
package org.soldalio.newbible.service.db;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.util.RxUtil;

public abstract class TextDataService {

    /**
     * Stays null from each clear until the matching background load delivers its result.
     */
    private static List list;
    private static long chapterId;
    private static int chapterNum;

    private static void clear() {
        chapterNum = -1;
        chapterId = -1;
        if (list != null)
            list.clear();
        list = null;
    }

    public static synchronized void doLoadPageModels(long chapterId, final int chapterNum) {
        clear();
        TextDataService.chapterNum = chapterNum;
        TextDataService.chapterId = chapterId;
        DaoServiceFactory.getInstance().getService(TextDBService.class)
                .getPageModelsObservable(chapterId, chapterNum)
                .compose(RxUtil.applyBgSchedulers())
                .subscribe((result) -> {
                    // a late result of an earlier chapter is not kept
                    synchronized (TextDataService.class) {
                        if (TextDataService.chapterId == chapterId && TextDataService.chapterNum == chapterNum)
                            list = result;
                    }
                });
    }

    public static Observable<List<Text>> getTextListObservable(long chapterId, final int chapterNum) {
        // The copy keeps callers from altering the cached list. An empty cached result still falls
        // through to a fresh query.
        if (TextDataService.chapterNum == chapterNum && TextDataService.chapterId == chapterId && list != null && !list.isEmpty())
            return Observable.just(new ArrayList(list));
        return DaoServiceFactory.getInstance().getService(TextDBService.class).getPageModelsObservable(chapterId, chapterNum);
    }
}
