/*
 * Collector for the annimon stream backport. Its accumulator may add up to four entries for each
 * verse, so the result can be longer than the input, and the finisher returns the list as built.
 */
package org.soldalio.newbible.model.collector;

import com.annimon.stream.Collector;
import com.annimon.stream.function.BiConsumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;

/**
 * Turns verses into favourites entries, one for each mark a verse carries: bookmark, note,
 * underline and highlight, in that order. Given a folder id, only the marks filed in that folder
 * count.
 */
public class TextCollector implements Collector<Text, List<TextViewModel>, List<TextViewModel>> {

    /**
     * Null means no folder filter; the boxed Long lets the no-argument constructor express that.
     */
    private final Long folderId;

    public TextCollector() {
        this.folderId = null;
    }

    public TextCollector(long folderId) {
        this.folderId = folderId;
    }

    @Override
    public Supplier<List<TextViewModel>> supplier() {
        return ArrayList::new;
    }

    @Override
    public BiConsumer<List<TextViewModel>, Text> accumulator() {
        return (list, text) -> {
            add(list, text, ActionType.BOOKMARK, text.isBookmark(), text.getBookmark_folder_id());
            add(list, text, ActionType.NOTE, text.isNote(), text.getNote_folder_id());
            add(list, text, ActionType.UNDERLINE, text.isUnderline(), text.getUnderline_folder_id());
            // Highlights are entered under ActionType.COLOR, which TextViewModel.getDate maps to
            // the highlight date.
            add(list, text, ActionType.COLOR, text.isHighlight(), text.getHighlight_folder_id());
        };
    }

    private void add(List<TextViewModel> list, Text text, ActionType type, boolean marked, Long markFolderId) {
        // equals is used on the boxed ids rather than ==, so equal ids match even as different
        // Long objects, and a mark with a null folder never matches a set filter. Example: with
        // filter 5, a bookmark in folder 5 and a note in folder 7 give one entry.
        if (marked && (folderId == null || folderId.equals(markFolderId))) {
            list.add(new TextViewModel(text, type));
        }
    }

    @Override
    public Function<List<TextViewModel>, List<TextViewModel>> finisher() {
        return list -> list;
    }
}
