/*
 * Loads one list of favourite entries through TextDBService and keeps it in a volatile field,
 * replaced whole by each load. The load Singles assign the field only when subscribed, so page
 * Singles see the new entries only after a load has completed, and before any load they see an
 * empty list. Page filtering happens in memory, first by action type and highlight colour, then by
 * the search text.
 */
package org.soldalio.newbible.service.db.cache;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * The entries of the favourites screen that is open: all favourites, one folder's or one book's.
 * Each pager page takes its part of them with getPageModelsSingle.
 */
public class FolderPageCache {

    private volatile List<TextViewModel> models = new ArrayList<>();

    private abstract static class SingletonHelper {
        private static final FolderPageCache INSTANCE = new FolderPageCache();
    }

    private FolderPageCache() {
    }

    public static FolderPageCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private TextDBService textDBService() {
        return DaoServiceFactory.getInstance().getService(TextDBService.class);
    }

    public Single<List<TextViewModel>> loadAllFavoritesObservable() {
        // The assignment is also the return value, so the subscriber receives the same list the
        // cache now holds.
        return Single.fromCallable(() -> models = textDBService().loadAllFavorites());
    }

    public Single<List<TextViewModel>> loadModelsByBookIdObservable(long bookId) {
        return Single.fromCallable(() -> models = textDBService().getByBookId(bookId));
    }

    public Single<List<TextViewModel>> loadModelsByFolderIdObservable(long serverId) {
        return Single.fromCallable(() -> models = textDBService().getByFolderId(serverId));
    }

    /**
     * Loads again what the screen shows: all favourites, else the folder with server id rootId,
     * else the book with id rootId.
     */
    public Observable<List<TextViewModel>> reloadObservable(long rootId, boolean folder, boolean allFolders) {
        // allFolders takes precedence over folder: with both true, all favourites load and rootId
        // is ignored.
        Single<List<TextViewModel>> load = allFolders ? loadAllFavoritesObservable()
                : folder ? loadModelsByFolderIdObservable(rootId) : loadModelsByBookIdObservable(rootId);
        return load.toObservable();
    }

    /**
     * The loaded entries of one page. Unless all is set, only the action type: a COLOR page also
     * only the highlight colour with that index. A search text keeps the entries whose book title,
     * verse or note contains it, ignoring case.
     */
    public Single<List<TextViewModel>> getPageModelsSingle(boolean all, ActionType actionType, int color,
                                                           String searchText) {
        return Single.fromCallable(() -> {
            List<TextViewModel> result = new ArrayList<>();
            // The field is read once, when the loop starts, so a reload during the pass does not
            // change what this pass filters.
            for (TextViewModel model : models) {
                if ((all || isPageModel(model, actionType, color)) && isSearched(model, searchText)) {
                    result.add(model);
                }
            }
            return result;
        });
    }

    private boolean isPageModel(TextViewModel model, ActionType actionType, int color) {
        TextSpan span = model.getTextSpan();
        // An entry with a span is filtered by the span's type and colour, and one without a span
        // by its own.
        ActionType type = span == null ? model.getActionType() : span.getActionType();
        if (type != actionType) return false;
        // A negative colour means any COLOR entry matches.
        if (type != ActionType.COLOR || color < 0) return true;
        // For a span, the colour's ordinal is compared with the index; for a plain text, its
        // stored highlight value is compared as is.
        int modelColor = span == null ? model.getText().getHighlight() : span.getActionColor().ordinal();
        return modelColor == color;
    }

    private boolean isSearched(TextViewModel model, String searchText) {
        // A null or empty search text keeps every entry.
        if (TextUtils.isEmpty(searchText)) return true;
        Text text = model.getText();
        // An entry without a Text never matches a non-empty search; a book is matched by its title
        // through ChapterCache.
        return text != null && (SettingsTextStyleUtil.containsIgnoreCase(
                ChapterCache.getInstance().getChapterNameById(text.getChapter_id()), searchText)
                || SettingsTextStyleUtil.containsIgnoreCase(text.getText(), searchText)
                || SettingsTextStyleUtil.containsIgnoreCase(text.getNote(), searchText));
    }
}
