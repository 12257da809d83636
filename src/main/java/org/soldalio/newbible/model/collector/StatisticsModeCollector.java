/*
 * Collector for the annimon stream backport. The supplier makes an empty ArrayList, the
 * accumulator filters each page by the mode given at construction, and the finisher returns the
 * list unchanged.
 */
package org.soldalio.newbible.model.collector;

import com.annimon.stream.Collector;
import com.annimon.stream.function.BiConsumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.service.db.cache.ChapterCache;

/**
 * Keeps the read pages of one statistics page's books, chosen by book mode as in
 * StatisticsDBService.readChapters: mode 0 keeps all, mode 1 books of mode 1, any other mode
 * books of mode above 1. Pages of an unknown book are dropped unless mode is 0.
 */
public class StatisticsModeCollector implements Collector<StatPage, List<StatPage>, List<StatPage>> {

    private final int mode;

    public StatisticsModeCollector(int mode) {
        this.mode = mode;
    }

    @Override
    public Supplier<List<StatPage>> supplier() {
        return ArrayList::new;
    }

    @Override
    public BiConsumer<List<StatPage>, StatPage> accumulator() {
        return (list, page) -> {
            // Mode 0 skips the cache lookup entirely, which is why pages of unknown books still
            // count there.
            if (mode == 0) {
                list.add(page);
                return;
            }
            // The result depends on the shared ChapterCache singleton holding this book when the
            // stream runs.
            Chapter chapter = ChapterCache.getInstance().getChapterById(page.getChapter_id());
            if (chapter == null) {
                return;
            }
            // Example: mode 2 keeps a page whose book has mode 3 and drops one whose book has mode
            // 1, while mode 1 keeps only books of exactly mode 1.
            if (mode == 1 ? chapter.getMode() == 1 : chapter.getMode() > 1) {
                list.add(page);
            }
        };
    }

    @Override
    public Function<List<StatPage>, List<StatPage>> finisher() {
        return list -> list;
    }
}
