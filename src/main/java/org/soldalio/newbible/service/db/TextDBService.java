/*
 * Serves the rows of the texts table through greenDAO: page loading, favorites lists, search and
 * annotation sync, with span rows from TextSpanDBService merged in where needed. Most reads catch
 * any exception and return an empty list or cursor instead of throwing. Search builds raw SQL LIKE
 * clauses over both the raw text column and its accent-stripped copy, then parseModels filters the
 * rows and marks up the matched words. Favorites merge Text rows whose folder ids are not -1 with
 * span view models and sort them together. Every saveAll sets MainActivity.NEED_SAVE_BACKUP, and
 * rewrite swaps all annotations for a sync list inside one transaction.
 */
package org.soldalio.newbible.service.db;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.text.Html;
import android.text.TextUtils;

import com.annimon.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.db.TextDao;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.event.ShowBackupHintEvent;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.model.collector.TextCollector;
import org.soldalio.newbible.model.comparator.TextViewModelComparator;
import org.soldalio.newbible.model.export.TextSync;
import org.soldalio.newbible.service.TextService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.SearchCache;
import org.soldalio.newbible.sound.model.SoundModel;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SpannedUtil;

/**
 * getSession, rawQuery, readById and saveAll are not defined here and come from BaseDBService; the
 * DAO is the Text DAO keyed by Long ids.
 */
public class TextDBService extends BaseDBService<Text> {

  /**
   * Resolved once per instance from the factory; supplies span rows for page loading, favorites,
   * folder and book lists, and folder deletion.
   */
  private TextSpanDBService textSpanDBService =
      DaoServiceFactory.getInstance().getService(TextSpanDBService.class);

  private static final String SELECT_ALL_FROM = "SELECT * FROM ";
  private static final String LIKE_KEYWORD = "LIKE";
  /**
   * Opens a double-quoted LIKE pattern with a leading %, as in LIKE "%; prepareWordsQuery closes
   * it with %" ESCAPE '/', which makes it a contains match.
   */
  private static final String LIKE = LIKE_KEYWORD + " \"%";
  private static final String WHERE = " WHERE ";

  protected TextDBService(DaoSession daoSession) {
    super(daoSession);
  }

  @Override protected AbstractDao<Text, Long> getDaoObject(DaoSession daoSession) {
    return daoSession.getTextDao();
  }

  /**
   * Returns every Text row of one page (chapter id plus chapter number), head rows included; any
   * query failure yields an empty list.
   */
  public List<Text> getPageModels(long chapterId, int chapterNum) {
    try {
      return getDaoObject(getSession()).queryBuilder()
          .where(TextDao.Properties.Chapter_id.eq(chapterId),
              TextDao.Properties.Chapter_num.eq(chapterNum))
          .list();
    } catch (Exception ignore) {
      return new ArrayList<>();
    }
  }

  private List<TextSpan> getSpanList(long chapterId, int chapterNum) {
    return textSpanDBService.readByChapterIdAndChapterNum(chapterId, chapterNum);
  }

  /**
   * Both queries run when subscribed, and zip pairs their single results. The emitted list is the
   * same list getPageModels returned, with spans attached.
   */
  public Observable<List<Text>> getPageModelsObservable(long chapterId, int chapterNum) {
    return Observable.zip(
        Observable.fromCallable(() -> getPageModels(chapterId, chapterNum)),
        Observable.fromCallable(() -> getSpanList(chapterId, chapterNum)),
        (modelList, spanModels) -> pageModelsAndSpanList(
            modelList,
            spanModels
        ));
  }

  /**
   * Gives each text the spans whose text id equals its own id. When there are no spans at all, the
   * texts are returned without setTextSpanList being called.
   */
  private List<Text> pageModelsAndSpanList(List<Text> textList, List<TextSpan> spanList) {
    if (!spanList.isEmpty()) {
      for (Text text : textList) {
        text.setTextSpanList(Stream.of(spanList)
            .filter(textSpan -> textSpan.getText_id().intValue() == text.getId().longValue())
            .toList());
      }
    }
    return textList;
  }

  /**
   * defer moves the query to subscription time, so each subscriber gets a new cursor, which that
   * subscriber must close.
   */
  public Observable<Cursor> getContentTextCursorObservable(long chapterId, int chapterNum) {
    return Observable.defer(() -> Observable.just(getContentTextCursor(chapterId, chapterNum)));
  }

  /**
   * Selects only the position and rank columns of the non-head rows (head = 0) of one page, with
   * the values bound as arguments. For chapter 7, number 3, it binds "7", "3" and "0".
   */
  public Cursor getContentTextCursor(long chapterId, int chapterNum) {
    try {
      String[] columns = new String[] {
          TextDao.Properties.Position.columnName,
          TextDao.Properties.Rank.columnName
      };
      String where = TextDao.Properties.Chapter_id.columnName + " = ? AND " +
          TextDao.Properties.Chapter_num.columnName + " = ? AND " +
          TextDao.Properties.Head.columnName + " = ?";
      String[] whereArgs = new String[] {
          Long.toString(chapterId),
          Integer.toString(chapterNum),
          Integer.toString(0)
      };
      final StringBuilder query = new StringBuilder("SELECT ");
      query.append(columns[0])
          .append(", ")
          .append(columns[1])
          .append(" FROM texts WHERE ")
          .append(where);
      return rawQuery(query.toString(), whereArgs);
    }
    catch (Exception e) {
      // The fallback cursor has no columns and no rows, so callers see a count of zero rather than
      // an exception.
      return new MatrixCursor(new String[] {});
    }
  }

  /**
   * A row matches when any of its four folder ids (bookmark, highlight, note, underline) equals
   * folderId.
   */
  public List<Text> getTextByFolderId(long folderId) {
    List<Text> textList = new ArrayList<>();
    try {
      textList = getDaoObject(getSession()).queryBuilder()
          .whereOr(TextDao.Properties.Bookmark_folder_id.eq(folderId),
              TextDao.Properties.Highlight_folder_id.eq(folderId),
              TextDao.Properties.Note_folder_id.eq(folderId),
              TextDao.Properties.Underline_folder_id.eq(folderId))
          .list();
    } catch (Exception ignore) {
    }
    return textList;
  }

  /**
   * A row counts as a favorite when at least one of its four folder ids differs from -1.
   */
  public List<Text> loadAllFavoritesModels() {
    List<Text> textList = new ArrayList<>();
    try {
      textList = getDaoObject(getSession()).queryBuilder()
          .whereOr(TextDao.Properties.Bookmark_folder_id.notEq(-1L),
              TextDao.Properties.Highlight_folder_id.notEq(-1L),
              TextDao.Properties.Note_folder_id.notEq(-1L),
              TextDao.Properties.Underline_folder_id.notEq(-1L))
          .list();
    } catch (Exception ignore) {
    }
    return textList;
  }

  /**
   * TextCollector turns the row favorites into view models, and span favorites are appended. The
   * merged list is sorted once, so both kinds interleave in TextViewModelComparator order.
   */
  public List<TextViewModel> loadAllFavorites() {
    List result = Stream.of(loadAllFavoritesModels())
        .collect(new TextCollector());
    result.addAll(getSpanAllFavorites());
    Collections.sort(result, new TextViewModelComparator());
    return result;
  }

  /**
   * Same merge as loadAllFavorites, limited to one folder; here TextCollector is given the folder
   * id.
   */
  public List<TextViewModel> getByFolderId(long folderId) {
    List result = Stream.of(getTextByFolderId(folderId))
        .collect(new TextCollector(folderId));
    result.addAll(getSpanTextViewModelByFolder(folderId));
    Collections.sort(result, new TextViewModelComparator());
    return result;
  }

  /**
   * Each span is paired with its parent Text through one readById call per span.
   */
  private List<TextViewModel> getSpanAllFavorites() {
    return Stream.of(textSpanDBService.loadAllFavorites())
        .map(textSpan -> new TextViewModel(textSpan, readById(textSpan.getText_id())))
        .toList();
  }

  private List<TextViewModel> getSpanTextViewModelByFolder(long folderId) {
    return Stream.of(textSpanDBService.getFolderModels(folderId))
        .map(textSpan -> new TextViewModel(textSpan, readById(textSpan.getText_id())))
        .toList();
  }

  private List<TextViewModel> getSpanTextViewModelByBook(long chapterId) {
    return Stream.of(textSpanDBService.getBookModels(chapterId))
        .map(textSpan -> new TextViewModel(textSpan, readById(textSpan.getText_id())))
        .toList();
  }

  /**
   * Flags that a backup is needed, then deletes every span filed in the folder; Text rows are left
   * unchanged.
   */
  public void deleteAllSpanByFolderId(long folderId) {
    onChangeBackupState();
    textSpanDBService.deleteAll(textSpanDBService.getFolderModels(folderId));
  }

  /**
   * Emits the number of favorite view models (rows plus spans) for the chapter. It is consumed by
   * chapterCountObservable.
   */
  private Observable getChapterTextCountObservable(long chapterId) {
    return Observable.defer(() -> Observable.just(getByBookId(chapterId).size()));
  }

  /**
   * greenDAO ANDs the whereOr group with the chapter condition. The result is rows of this chapter
   * id that have at least one folder id other than -1. Span view models of the same chapter are
   * then merged in and the whole list sorted.
   */
  public List<TextViewModel> getByBookId(long chapterId) {
    List<Text> textList = new ArrayList<>();
    try {
      textList = getDaoObject(getSession()).queryBuilder()
          .whereOr(TextDao.Properties.Bookmark_folder_id.notEq(-1),
              TextDao.Properties.Highlight_folder_id.notEq(-1),
              TextDao.Properties.Note_folder_id.notEq(-1),
              TextDao.Properties.Underline_folder_id.notEq(-1))
          .where(TextDao.Properties.Chapter_id.eq(chapterId))
          .list();
    } catch (Exception ignore) {
    }
    List result = Stream.of(textList)
        .collect(new TextCollector());
    result.addAll(getSpanTextViewModelByBook(chapterId));
    Collections.sort(result, new TextViewModelComparator());
    return result;
  }

  /**
   * Runs synchronously on subscribe and counts the favorites of each folder in order. It emits
   * only folders with at least one favorite, and a null server id is counted as folder 0.
   */
  public Observable<FolderViewModel> folderCountObservable(List<FolderViewModel> folders) {
    return Observable.create(e -> {
      for (int i = 0; i < folders.size(); i++) {
        int count = getByFolderId(folders.get(i).getFolder().getServer_id() == null ? 0
            : folders.get(i).getFolder().getServer_id()).size();
        if (count >= 1) e.onNext(new FolderViewModel(folders.get(i), count));
      }
      e.onComplete();
    });
  }

  public Observable<ChapterViewModel> chapterCountObservable(List<ChapterViewModel> chapters) {
    return Observable.create(e -> {
      for (ChapterViewModel chapterVM : chapters) {
        // The inner observable is built from defer and just, so it emits synchronously inside this
        // loop, and every onNext happens before the onComplete below. Chapters with zero favorites
        // are skipped.
        getChapterTextCountObservable(chapterVM.getChapter().getId())
            .filter(count -> (int) count > 0)
            .subscribe(count -> e.onNext(
                new ChapterViewModel(chapterVM.getChapter(), (int) count)
            ));
      }
      e.onComplete();
    });
  }

  /**
   * Returns up to count non-head rows, taking the lowest ids first.
   */
  public List<Text> getFirstText(int count) {
    List<Text> textList = new ArrayList<>();
    try {
      textList = getDaoObject(getSession()).queryBuilder()
          .where(TextDao.Properties.Head.eq(0))
          .limit(count)
          .orderAsc(TextDao.Properties.Id)
          .list();
    } catch (Exception ignore) {
    }
    return textList;
  }

  /**
   * Every save through this service, including both saves inside rewrite, marks the backup as
   * needed and may post the hint event.
   */
  @Override public void saveAll(List<Text> data) {
    super.saveAll(data);
    checkAndShowBackupHint();
  }

  /**
   * The backup flag is set either way; the event is posted only while the setting allows it.
   */
  private void checkAndShowBackupHint() {
    onChangeBackupState();
    if (Settings.getInstance().isShowBackupHint()) {
      EventBus.getDefault().post(new ShowBackupHintEvent());
    }
  }

  private void onChangeBackupState() {
    MainActivity.NEED_SAVE_BACKUP = true;
  }

  public Single<List<Text>> getFirstTextObservable(int count) {
    return Single.defer(() -> Single.just(getFirstText(count)));
  }

  /**
   * Returns null when ChapterCache has no chapter for the page position. Otherwise it loads all
   * text rows of that page; subChapterPosition is only passed to the SoundModel constructor.
   */
  public SoundModel getSoundModel(int chapterPosition, int subChapterPosition) {
    Chapter chapter = ChapterCache.getInstance().getByPagePosition(chapterPosition);
    if (chapter == null) return null;
    SoundModel soundModel = new SoundModel(chapterPosition, subChapterPosition);
    soundModel.setChapter(chapter.getTitle());
    soundModel.setSubChapter(chapter.getNum());
    soundModel.setTextList(getPageModels(chapter.getId(), chapter.getNum()));
    return soundModel;
  }

  /**
   * Maps the search scope to the mode passed to ChapterCache.getByMode: NT gives 2, AP gives 3 and
   * any other value gives 1.
   */
  private int getModeByType(SearchType type) {
    switch (type) {
      case NT:
        return 2;
      case AP:
        return 3;
    }
    return 1;
  }

  /**
   * Without wholeWord the text splits on single spaces, so "in the" becomes ["in","the"], and a
   * double space yields an empty word.
   */
  private String[] getWords(String text, boolean wholeWord) {
    return wholeWord ? new String[] {text} : text.split(" ");
  }

  /**
   * The search runs at subscription time, on whatever thread subscribes.
   */
  public Observable<List<Text>> searchObservable(final String searchString, final SearchType type,
      final boolean wholeWord, final boolean sensitive) {
    return Observable.defer(() -> Observable.just(
        search(searchString, type, wholeWord, sensitive)));
  }

  /**
   * Stores the chosen scope in SearchCache before querying. The words are always split on spaces,
   * because getWords receives false here; wholeWord only changes the LIKE patterns built for each
   * word.
   */
  public List<Text> search(String searchString, SearchType type, boolean wholeWord,
      boolean sensitive) {
    SearchCache.getInstance().setSearchType(type);
    // Escape the LIKE wildcard marker and quote characters used in the SQL literals
    final String[] text = getWords(
        searchString.replace("?", "/?").replace("\"", "\"\"").replace("'", "''"), false);
    final String searchedColumn = TextDao.Properties.Text.name;

    if (type == SearchType.ALL) {
      return searchAll(text, searchedColumn, wholeWord, sensitive, searchString);
    } else if (type == SearchType.CURRENT) {
      // CURRENT limits the search to the id of the chapter ChapterCache currently holds.
      final String where = TextDao.Properties.Chapter_id.name
          + " = "
          + ChapterCache.getInstance().getCurrentChapter().getId();
      return searchByChapters(text, searchedColumn, where, wholeWord, sensitive, searchString);
    } else {
      // Other scopes become an OR list of chapter ids. An empty list gives "", and
      // searchByChapters then returns no results.
      final int mode = getModeByType(type);
      String testamentPart = getChapterQueryByMode(mode);
      return searchByChapters(text, searchedColumn, testamentPart, wholeWord, sensitive,
          searchString);
    }
  }

  /**
   * Builds SELECT * FROM texts WHERE ( raw-column match OR normalized-column match ), followed by
   * the SqlHtmlTagUtil clause and AND head == 0, so only non-head rows return.
   */
  private List<Text> searchAll(final String[] text, final String searchedColumn,
      final boolean isWhole,
      boolean sensitive, String searchString) {
    StringBuilder query = new StringBuilder(SELECT_ALL_FROM)
        .append("texts")
        .append(WHERE);

    String q = prepareWordsQuery(text, searchedColumn, isWhole);
    final String[] ntext = getNormalizeWords(text);
    String qNtext = prepareWordsQuery(ntext, TextDao.Properties.Ntext.name, isWhole);
    String allWordsQuery = query.append("(")
        .append(q)
        .append(" OR ")
        .append(qNtext)
        .append(")")
        .append(SqlHtmlTagUtil.getIgnoreTagsAndAttributeQuery(searchedColumn, text))
        .append(" AND head").append(" == 0")
        .toString();

    try {
      // Raw and normalized words are joined for marking up matches; for example, ["José"] and
      // ["Jose"] give ["José","Jose"].
      String[] words = Stream.of(new String[][]{text, ntext})
          .flatMap(Stream::of)
          .toArray(String[]::new);
      return parseModels(rawQuery(allWordsQuery, null), words, isWhole, sensitive, searchString);
    } catch (Exception ignore) {
      return new ArrayList<>();
    }
  }

  private String[] getNormalizeWords(String[] text) {
    String[] words = new String[text.length];
    for (int i = 0; i < text.length; i++) {
      words[i] = getNormalizeWord(text[i]);
    }
    return words;
  }

  /**
   * NFD splits accented letters into a base letter plus combining marks, and the regex then drops
   * every non-ASCII character. "Éden" becomes "Eden", while letters with no ASCII base vanish
   * entirely.
   */
  public static String getNormalizeWord(String word) {
    return Normalizer.normalize(word, Normalizer.Form.NFD)
        .replaceAll("[^\\p{ASCII}]", "");
  }

  /**
   * Chapters with ids 4 and 9 give "( X = 4 OR X = 9 )", where X is the Chapter_id property name.
   * With no chapters the result is "", which searchByChapters treats as no scope.
   */
  private String getChapterQueryByMode(int mode) {
    final StringBuilder qChapter = new StringBuilder("( ");
    final List<Chapter> chapters = ChapterCache.getInstance().getByMode(mode);
    if (chapters.isEmpty()) return "";
    if (!chapters.isEmpty()) {
      final Chapter c = chapters.get(0);
      qChapter.append(TextDao.Properties.Chapter_id.name).append(" = ").append(c.getId());
      if (chapters.size() > 1) {
        for (int i = 1; i < chapters.size(); i++) {
          final Chapter chapter = chapters.get(i);
          qChapter.append(" OR ").append(TextDao.Properties.Chapter_id.name).append(" = ")
              .append(chapter.getId());
        }
      }
    }
    qChapter.append(" )");
    return qChapter.toString();
  }

  /**
   * Each word becomes ( UPPER(col) LIKE ... OR LOWER(col) LIKE ... ), and the groups are joined
   * with AND, so every word must appear. For ["love","god"] without wholeWord: ( UPPER(col) LIKE
   * "%LOVE%" ESCAPE '/' OR LOWER(col) LIKE "%love%" ESCAPE '/' )AND ( ...GOD... ). The appended %"
   * ESCAPE '/' completes the pattern that prepareWordQuery leaves open.
   */
  private String prepareWordsQuery(String[] words, String searchedColumn, boolean wholeWord) {
    StringBuilder query = new StringBuilder();
    for (int i = 0; i < words.length; i++) {
      String upperColumn = " UPPER(" + searchedColumn + ") ";
      query.append(" ( ");
      query.append(prepareWordQuery(upperColumn, words[i].toUpperCase(), wholeWord));
      query.append("%\" ESCAPE '/'");
      String lowerColumn = "LOWER(" + searchedColumn + ") ";
      query.append(" OR ");
      query.append(prepareWordQuery(lowerColumn, words[i].toLowerCase(), wholeWord));
      query.append("%\" ESCAPE '/' )");
      // ")AND (" needs no extra spaces because the parentheses already separate the tokens.
      if (i < words.length - 1) query.append("AND");
    }
    return query.toString();
  }

  /**
   * Returns a fragment whose final LIKE pattern is left unterminated for the caller. In whole-word
   * mode only that final alternative receives the ESCAPE '/' clause; the single-quoted ones before
   * it have none.
   */
  private String prepareWordQuery(String searchedColumn, String word, boolean wholeWord) {
    final StringBuilder query = new StringBuilder();
    if (wholeWord) {
      // Match the word bounded by spaces, brackets or punctuation
      query.append(searchedColumn).append(" ").append(LIKE_KEYWORD).append(" '% ").append(word)
          .append(
              " %' OR ");
      query.append(searchedColumn).append(" ").append(LIKE_KEYWORD).append(" '%(").append(word)
          .append(
              " %' OR ");
      query.append(searchedColumn).append(" ").append(LIKE_KEYWORD).append(" '% ").append(word)
          .append(
              ")%' OR ");
      query.append(searchedColumn).append(" ").append(LIKE_KEYWORD).append(" '% ").append(word)
          .append(
              ",%' OR ");
      query.append(searchedColumn).append(" ").append(LIKE_KEYWORD).append(" '% ").append(word)
          .append(
              ".%' OR ");
      query.append(searchedColumn).append(" ").append(LIKE_KEYWORD).append(" '% ").append(word)
          .append(
              "?%' OR ");
      query.append(searchedColumn).append(" ").append(LIKE_KEYWORD).append(" '% ").append(word)
          .append(
              "!%' OR ");
      query.append(searchedColumn).append(" ").append(LIKE_KEYWORD).append(" '% ").append(word)
          .append(
              ":%' OR ");
      query.append(searchedColumn).append(" ").append(LIKE_KEYWORD).append(" '% ").append(word)
          .append(
              ";%' OR ");
      // Matches the word at the very end of the text after a space. The next, double-quoted
      // alternative plus the caller's suffix becomes "word %", the word at the start of the text.
      query.append(searchedColumn).append(" ").append(LIKE_KEYWORD).append(" '% ").append(word)
          .append(
              "' OR ");
      // the caller closes this last pattern with %" ESCAPE '/'
      query.append(searchedColumn).append(" ").append(LIKE_KEYWORD).append(" \"").append(word)
          .append(
              " ");
    } else {
      // Produces, for example, " UPPER(text) LIKE "%LOVE"; the caller adds the trailing %".
      query.append(searchedColumn).append(LIKE).append(word);
    }

    return query.toString();
  }

  /**
   * Same query shape as searchAll, with the scope clause placed between the word match and head ==
   * 0. An empty scope returns no results without querying. Here a failure in rawQuery reaches the
   * caller, since only parseModels catches.
   */
  private List<Text> searchByChapters(String[] text, final String searchedColumn,
      String testamentPart, boolean isWhole, boolean sensitive, String searchString) {
    if (TextUtils.isEmpty(testamentPart)) return new ArrayList<>();
    String q = prepareWordsQuery(text, searchedColumn, isWhole);
    final String[] ntext = getNormalizeWords(text);
    String qNtext = prepareWordsQuery(ntext, TextDao.Properties.Ntext.name, isWhole);

    String allWordsQuery = "SELECT * FROM texts" + WHERE
        + "((" + q + " OR " + qNtext + ")) AND "
        + testamentPart + " AND head == 0" + SqlHtmlTagUtil.getIgnoreTagsAndAttributeQuery(
        searchedColumn, text);
    String[] words = Stream.of(new String[][]{text, ntext})
        .flatMap(Stream::of)
        .toArray(String[]::new);
    return parseModels(rawQuery(allWordsQuery, null), words, isWhole, sensitive, searchString);
  }

  /**
   * Returns an empty list for a null or empty cursor. The SQL matched each word independently, so
   * with sensitive set a row is kept only if its HTML-stripped text contains the whole search
   * string, or its normalized column contains the normalized search string.
   */
  private List<Text> parseModels(Cursor cursor, String[] text, boolean wholeWord,
      boolean sensitive, String searchString) {
    List<Text> textList = new ArrayList<>();
    if (cursor == null || cursor.getCount() < 1) {
      return textList;
    }

    // Drops duplicates such as a word whose normalized form equals the typed one, so
    // replaceSearchOnBold receives each distinct word once.
    Set<String> set = new HashSet<>();
    Collections.addAll(set, text);
    String[] allWords = set.toArray(new String[] {});
    String normalizedSearch = getNormalizeWord(searchString);

    try {
      cursor.moveToFirst();
      do {
        String selText = cursor.getString(cursor.getColumnIndexOrThrow(TextDao.Properties.Text.name));
        String ntext = cursor.getString(cursor.getColumnIndexOrThrow(TextDao.Properties.Ntext.name));
        // A NULL normalized column is treated as empty, so the containment check and setNtext
        // never see null.
        if (ntext == null) ntext = "";
        if (sensitive && !(SettingsTextStyleUtil.containsIgnoreCase(Html.fromHtml(selText)
                .toString(), searchString) ||
            SettingsTextStyleUtil.containsIgnoreCase(ntext, normalizedSearch))) {
          // In a do-while, continue jumps to the moveToNext condition, so skipped rows still
          // advance the cursor.
          continue;
        }
        Text model = new Text();
        model.setChapter_id(cursor.getLong(
            cursor.getColumnIndexOrThrow(TextDao.Properties.Chapter_id.name)));
        model.setChapter_num(
            cursor.getInt(cursor.getColumnIndexOrThrow(TextDao.Properties.Chapter_num.name)));
        model.setPosition(
            cursor.getInt(cursor.getColumnIndexOrThrow(TextDao.Properties.Position.name)));
        model.setNtext(ntext);

        // The stored text is whatever replaceSearchOnBold returns for the raw column, the distinct
        // words and the normalized text, not the raw column itself.
        if (allWords.length > 0) {
          selText =
              SpannedUtil.replaceSearchOnBold(selText, allWords, wholeWord, model.getNtext());
        }
        model.setText(selText);
        model.setRank(cursor.getInt(cursor.getColumnIndexOrThrow(TextDao.Properties.Rank.name)));
        model.setHead(cursor.getInt(cursor.getColumnIndexOrThrow(TextDao.Properties.Head.name)));
        model.setBookmark(cursor.getInt(
            cursor.getColumnIndexOrThrow(TextDao.Properties.Bookmark.name)));
        model.setHighlight(cursor.getInt(
            cursor.getColumnIndexOrThrow(TextDao.Properties.Highlight.name)));
        model.setNote(cursor.getString(cursor.getColumnIndexOrThrow(TextDao.Properties.Note.name)));
        model.setBookmark_date(cursor.getLong(
            cursor.getColumnIndexOrThrow(TextDao.Properties.Bookmark_date.name)));
        model.setHighlight_date(cursor.getLong(
            cursor.getColumnIndexOrThrow(TextDao.Properties.Highlight_date.name)));
        model.setNote_date(
            cursor.getLong(cursor.getColumnIndexOrThrow(TextDao.Properties.Note_date.name)));
        model.setId(cursor.getLong(cursor.getColumnIndexOrThrow(TextDao.Properties.Id.columnName)));
        model.setBookmark_folder_id(cursor.getLong(
            cursor.getColumnIndexOrThrow(TextDao.Properties.Bookmark_folder_id.name)));
        model.setHighlight_folder_id(cursor.getLong(
            cursor.getColumnIndexOrThrow(TextDao.Properties.Highlight_folder_id.name)));
        model.setNote_folder_id(cursor.getLong(
            cursor.getColumnIndexOrThrow(TextDao.Properties.Note_folder_id.name)));
        model.setUnderline(cursor.getInt(
            cursor.getColumnIndexOrThrow(TextDao.Properties.Underline.name)));
        model.setUnderline_date(cursor.getLong(
            cursor.getColumnIndexOrThrow(TextDao.Properties.Underline_date.name)));
        model.setUnderline_folder_id(cursor.getLong(
            cursor.getColumnIndexOrThrow(TextDao.Properties.Underline_folder_id.name)));
        textList.add(model);
      } while (cursor.moveToNext());
      // The cursor is closed after the last row. An exception skips this close and returns the
      // rows built before it.
      cursor.close();
    }
    catch (Exception ignore) {
    }

    return textList;
  }

  /**
   * The map is built at subscription time.
   */
  public Observable<Map<Long, TextSync>> readAllSyncMapObservable() {
    return Observable.defer(() -> Observable.just(readAllSyncMap()));
  }

  /**
   * Converts every annotated row (any folder id other than -1) into a TextSync.
   */
  public List<TextSync> readAllSyncList() {
    return Stream.of(readAllList())
        .map(TextSync::new)
        .toList();
  }

  private List<Text> readAllList() {
    List<Text> textList = new ArrayList<>();
    try {
      textList = getDaoObject(getSession()).queryBuilder()
          .whereOr(TextDao.Properties.Bookmark_folder_id.notEq(-1),
              TextDao.Properties.Highlight_folder_id.notEq(-1),
              TextDao.Properties.Note_folder_id.notEq(-1),
              TextDao.Properties.Underline_folder_id.notEq(-1))
          .list();
    }
    catch (Exception ignore) {
    }
    return textList;
  }

  /**
   * Keyed by Text id, so each annotated row gives exactly one entry.
   */
  private Map<Long, TextSync> readAllSyncMap() {
    List<Text> textList = readAllList();
    Map<Long, TextSync> textMap = new HashMap<>();
    for (Text t : textList) {
      textMap.put(t.getId(), new TextSync(t));
    }
    return textMap;
  }

  /**
   * Replaces all annotations with those in textSyncList in one transaction. Every annotated row is
   * passed to TextService.clearAllType and saved; then rows whose ids appear in the list get
   * twelve annotation fields copied and are saved again. If any step throws, endTransaction runs
   * without setTransactionSuccessful, so the whole change rolls back.
   */
  public void rewrite(List<TextSync> textSyncList) {
    Database db = getSession().getDatabase();
    db.beginTransaction();
    try {
      List<Text> textList = getDaoObject(getSession()).queryBuilder()
          .whereOr(TextDao.Properties.Bookmark_folder_id.notEq(-1),
              TextDao.Properties.Highlight_folder_id.notEq(-1),
              TextDao.Properties.Note_folder_id.notEq(-1),
              TextDao.Properties.Underline_folder_id.notEq(-1))
          .list();
      // Rows absent from the sync list keep only what clearAllType leaves them, since the second
      // pass never touches them.
      TextService.clearAllType(textList);
      saveAll(textList);
      // Sync entries whose id has no row in the table are not returned and so change nothing.
      textList = getDaoObject(getSession()).queryBuilder()
          .where(TextDao.Properties.Id.in(Stream.of(textSyncList)
              .map(TextSync::getId)
              .toList()))
          .list();
      // With duplicate ids, the later sync entry wins.
      Map<Long, TextSync> textSyncMap = new HashMap<>();
      for (TextSync textSync : textSyncList) {
        textSyncMap.put(textSync.getId(), textSync);
      }
      for (Text text : textList) {
        TextSync textSync = textSyncMap.get(text.getId());
        if (textSync == null) continue;
        text.setBookmark(textSync.getBookmark());
        text.setHighlight(textSync.getHighlight());
        text.setNote(textSync.getNote());
        text.setUnderline(textSync.getUnderline());
        text.setBookmark_date(textSync.getBookmarkDate());
        text.setHighlight_date(textSync.getHighlightDate());
        text.setNote_date(textSync.getNoteDate());
        text.setUnderline_date(textSync.getUnderlineDate());
        text.setBookmark_folder_id(textSync.getBookmarkFolderId());
        text.setHighlight_folder_id(textSync.getHighlightFolderId());
        text.setNote_folder_id(textSync.getNoteFolderId());
        text.setUnderline_folder_id(textSync.getUnderlineFolderId());
      }
      // This saveAll also runs checkAndShowBackupHint, so one rewrite flags the backup and may
      // post the hint twice.
      saveAll(textList);
      db.setTransactionSuccessful();
    }
    finally {
      db.endTransaction();
    }
  }

  public Observable<List<Integer>> getChapterTextListObservable(long chapterId) {
    return Observable.defer(() -> Observable.just(getChapterTextList(chapterId)));
  }

  /**
   * GROUP BY returns one row per distinct chapter number within the chapter id. Rows numbered 1,
   * 1, 2 and 3 give three rows, and the list holds 1, 2 and 3.
   */
  public List<Integer> getChapterTextList(long chapterId) {
    StringBuilder query = new StringBuilder().append(SELECT_ALL_FROM)
        .append("texts")
        .append(WHERE)
        .append(TextDao.Properties.Chapter_id.name)
        .append("=")
        .append(Long.toString(chapterId))
        .append(" GROUP BY ")
        .append(TextDao.Properties.Chapter_num.name);
    List<Integer> nums = new ArrayList<>();
    try {
      Cursor cursor = rawQuery(query.toString(), null);
      // A null, closed or empty cursor leaves the list empty. Failures are swallowed, and the
      // numbers read before them are returned.
      if (cursor != null && !cursor.isClosed() && cursor.getCount() >= 1) {
        cursor.moveToFirst();
        do {
          nums.add(cursor.getInt(
              cursor.getColumnIndexOrThrow(TextDao.Properties.Chapter_num.name)));
        } while (cursor.moveToNext());
        cursor.close();
      }
    }
    catch (Exception ignore) {
    }
    return nums;
  }
}
