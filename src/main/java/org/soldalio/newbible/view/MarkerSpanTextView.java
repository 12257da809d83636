/*
 * Shows a text whose first firstLineOffsetLength characters are a prefix, decorates TextSpan
 * ranges (counted after that prefix) with icons, italic styles or coloured backgrounds, and turns
 * taps and selections into callbacks on a MarkerSpanTextViewListener tagged with the position set
 * by updatePosition. TextView.onSelectionChanged converts a selection into line values and a
 * vertical offset and passes them through the private OnSelectionListener. The local handlers then
 * show or hide the listener's action panel, or resolve a tap to a link, a span or a plain text
 * click. positionLineRoot, positionLineEndRoot, min, max and isOpenActionMode carry state between
 * these calls. setText and onDrawBackground both read spanModels, so setSpanModels is expected to
 * run first.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.util.ActionSelectedPopupUtil;
import org.soldalio.newbible.util.BitmapSpanUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.UrlUtil;

public class MarkerSpanTextView extends MarkerTextView {

    /**
     * Number of leading prefix characters; span positions, min and max are all counted after it,
     * and the drawing code shifts them back by this amount.
     */
    private int firstLineOffsetLength;
    /**
     * False only after the action mode is destroyed; the next tap while the listener reports a
     * shown panel is then swallowed once and the flag reset.
     */
    private boolean isOpenActionMode = true;
    private int backgroundColor;
    private SpannableString builder;
    private List<TextSpan> spanModels;
    private OnSelectionListener listener;
    private MarkerSpanTextViewListener markerListener;
    private int position;
    /**
     * Last line value recorded from a selection or tap, -1 when none; positionLineEndRoot holds
     * the selection's end line the same way.
     */
    private int positionLineRoot = -1;
    private int positionLineEndRoot = -1;
    /**
     * Selection bounds relative to the prefix, refreshed by updateMinMax just before the panel is
     * shown and reused to hide it on a tap inside them.
     */
    private int min = 0, max = 0;
    private ActionMode.Callback callback;
    private ActionMode modeRoot;
    private Map<String, Float> widthTextMap = new HashMap<>();

    public MarkerSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        initActionModeCallback();
        initOnSelectionListener();
    }

    private void initActionModeCallback() {
        isOpenActionMode = true;
        callback = new ActionMode.Callback() {
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return onPrepareActionModeCustom(menu);
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                onCreateActionModeCallback(mode, menu);
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                onDestroyActionModeCallback();
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return onActionItemClickedCustom(mode, item);
            }

        };

        // The custom callback is installed only below API 27 (O_MR1); on newer platforms the view
        // keeps the default selection callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            setCustomSelectionActionModeCallback(callback);
        }
    }

    /**
     * Returning false tells the framework the menu was not updated, after every item has been
     * disabled and blanked.
     */
    public boolean onPrepareActionModeCustom(Menu menu) {
        isOpenActionMode = true;
        hideMenu(menu);
        return false;
    }

    /**
     * Instead of acting on the item, attaches a click listener that finishes the mode, ignoring
     * any exception; returning true marks the click as handled.
     */
    private boolean onActionItemClickedCustom(ActionMode mode, MenuItem item) {
        item.setOnMenuItemClickListener(clickedItem -> {
            try {
                mode.finish();
            } catch (Exception ex) {
            }
            return false;
        });
        return true;
    }

    /**
     * modeRoot keeps the mode so hideActionMode and destroyActionMode can finish it later;
     * hideMenu runs again after 300 ms so items present by then are blanked as well.
     */
    private void onCreateActionModeCallback(ActionMode mode, Menu menu) {
        isOpenActionMode = true;
        hideMenu(menu);
        modeRoot = mode;
        modeRoot.setTitle("");
        modeRoot.setSubtitle("");
        new Handler().postDelayed(() -> hideMenu(menu), 300);
    }

    /**
     * Clearing isOpenActionMode here makes the next tap on a shown panel a no-op, as handled in
     * onSelectionListenerClickChanged.
     */
    private void onDestroyActionModeCallback() {
        positionLineRoot = -1;
        positionLineEndRoot = -1;
        isOpenActionMode = false;

        if (modeRoot != null) {
            modeRoot.setTitle("");
            modeRoot.setSubtitle("");
        }

    }

    /**
     * Disables each item's group and the item itself and clears its title; groups are collected
     * without duplicates and removed only when the menu has more than two items, so smaller menus
     * keep their blanked items.
     */
    private void hideMenu(Menu menu) {
        List<Integer> groupIds = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            menu.setGroupEnabled(menu.getItem(i).getGroupId(), false);
            if (!groupIds.contains(menu.getItem(i).getGroupId())) {
                groupIds.add(menu.getItem(i).getGroupId());
            }

            menu.getItem(i).setEnabled(false);
            menu.getItem(i).setTitle("");
        }
        if (menu.size() > 2) {
            for (Integer id : groupIds) {
                menu.removeGroup(id);
            }
        }
    }

    private void initOnSelectionListener() {
        listener = new OnSelectionListener() {

            @Override
            public void onSelectionChanged(int offset, int offsetEnd, int cursorOffsetVertical) {
                onLocalSelectionChanged(offset, offsetEnd);
            }

            @Override
            public void onClickChanged(int offset, int cursorOffsetVertical) {
                onSelectionListenerClickChanged(offset, cursorOffsetVertical);
            }
        };
    }

    private void onSelectionListenerClickChanged(int offset, int cursorOffsetVertical) {
        // The flag only stays false when the listener reports the panel as shown; in that case
        // this tap is consumed and the flag restored.
        isOpenActionMode = !isShowSelectedAction() || isOpenActionMode;
        if (!isOpenActionMode) {
            isOpenActionMode = true;
            return;
        }
        // Here cursorOffsetVertical is the vertical offset from onClickChangedHandle; a value
        // equal to the stored one clears both markers and hides the panel instead of resolving the
        // click.
        if (cursorOffsetVertical != positionLineRoot) {
            positionLineRoot = cursorOffsetVertical;
            // A tap inside the current min..max range hides the panel before the click is
            // resolved. min and max are counted after the prefix, like the span positions.
            if ((max >= offset - firstLineOffsetLength && offset - firstLineOffsetLength >= min)) {
                hideAdd();
            }
            clickSpan(offset);
        } else {
            positionLineRoot = -1;
            positionLineEndRoot = -1;
            hideAdd();
        }
    }

    private void onLocalSelectionChanged(int offset, int offsetEnd) {
        // Recomputes the line from the current selection start with -1 mapped to 0, matching the
        // mapping in onSelectionChanged; a callback for any other start line is ignored.
        int cursorOffsetVertical = getPositionLineStart(getSelectionStart()) > -1 ? getPositionLineStart(getSelectionStart()) : 0;
        isOpenActionMode = true;
        if (cursorOffsetVertical != offset) {
            return;
        }
        // offsetEnd is -1 when the selection ends on the first line or matches none. Such a
        // selection starting at 0 with no recorded line only shows the panel; otherwise the start
        // line is stored, the panel shown when the end lies on a later line, and the action mode
        // finished when it does not.
        if (offset == 0 && positionLineRoot == -1 && offsetEnd == -1) {
            showAdd();
        } else {
            positionLineRoot = offset;
            if (offsetEnd != -1) {
                showAdd();
            }
            positionLineEndRoot = offsetEnd;
            hideActionMode();
        }
    }

    public void setFirstLineOffsetLength(int firstLineOffsetLength) {
        this.firstLineOffsetLength = firstLineOffsetLength;
    }

    // Returns the index of the line preceding the one that contains the offset, or -1 if none matches.
    public int getPositionLineStart(int start) {
        int cursorOffsetVertical = -1;

        Layout layout = getLayout();
        for (int i = 0; i < getLineCount(); i++) {
            if (layout.getLineEnd(i) >= start && start >= layout.getLineStart(i)) {
                cursorOffsetVertical = i - 1;
                break;
            }
        }
        return cursorOffsetVertical;
    }

    public void setMarkerListener(MarkerSpanTextViewListener markerListener) {
        this.markerListener = markerListener;
    }

    /**
     * Stored index passed back in every listener callback.
     */
    public void updatePosition(int position) {
        this.position = position;
    }

    /**
     * Without a listener the panel counts as not shown.
     */
    private boolean isShowSelectedAction() {
        return markerListener != null && markerListener.isShowSelectedAction(position);
    }

    private void hideAdd() {
        if (markerListener == null) return;
        markerListener.hideMarkerActionPanel(position);
    }

    private void hideActionMode() {
        // Only a selection whose end marker is -1 finishes the mode; exceptions from finish are
        // ignored.
        if (positionLineEndRoot == -1 && modeRoot != null) {
            try {
                modeRoot.finish();
            } catch (Exception e) {
            }
        }
    }

    private void showAdd() {
        if (markerListener == null) return;
        updateMinMax();
        markerListener.showMarkerActionPanel(position, "", min, max);
    }

    /**
     * Both bounds fall to 0 when the view is unfocused. Focused, with a prefix of 4 and a
     * selection from 10 back to 6, min is 2 and max is 6; a selection inside the prefix clamps to
     * 0.
     */
    private void updateMinMax() {
        min = 0;
        max = 0;
        if (this.isFocused()) {
            min = Math.max(0, Math.min(getSelectionStart() - firstLineOffsetLength, getSelectionEnd() - firstLineOffsetLength));
            max = Math.max(0, Math.max(getSelectionStart() - firstLineOffsetLength, getSelectionEnd() - firstLineOffsetLength));
        }
    }

    /**
     * Without a listener the recorded line is cleared and nothing is reported.
     */
    private void clickSpan(int offset) {
        if (markerListener == null) {
            positionLineRoot = -1;
            return;
        }
        // A link is looked up only when the tap falls inside the current selection; the first
        // URLSpan at the offset is parsed, and a URL that yields no Link falls through to span
        // matching.
        if (offset <= getSelectionEnd() && offset >= getSelectionStart()) {
            URLSpan[] spans = builder.getSpans(offset, offset, URLSpan.class);
            if (spans.length > 0) {
                Link link = UrlUtil.getLinkUrlModel(spans[0].getURL());
                if (link != null) {
                    markerListener.onLinkClick(position, link);
                    return;
                }
            }
        }
        for (TextSpan spanModel : spanModels) {
            // Span positions are counted after the prefix, so the tap offset is shifted the same way.
            // The end is inclusive plus one so a tap on the marker icon placed just after the span
            // still counts. A span 3..7 matches offsets 3 through 8, and the first match wins.
            if (spanModel.getStart_position() <= offset - firstLineOffsetLength && spanModel.getEnd_position() + 1 >= offset - firstLineOffsetLength) {
                onTextSpanClick(spanModel);
                return;
            }
        }
        // A tap matching no link and no span is reported as a plain text click.
        onItemTextClick();
    }

    private void onTextSpanClick(TextSpan spanModel) {
        if (spanModel != null && markerListener != null) {
            markerListener.onTextSpanClick(position, spanModel);
        }
    }

    private void onItemTextClick() {
        if (markerListener == null) return;
        markerListener.onItemTextClick(position);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        // The selection popup is hidden on every change; a selection ending at 0 reports nothing
        // further.
        hideActionSelectedPopup();
        if (listener != null && selEnd > 0) {
            if (selEnd > selStart) {
                Layout layout = getLayout();
                // Both values are one less than the line index; the loop below repeats the
                // getPositionLineStart search for selEnd.
                int cursorOffsetVertical = getPositionLineStart(selStart);
                int cursorOffsetVerticalEnd = -1;
                for (int i = 0; i < getLineCount(); i++) {
                    if (layout.getLineEnd(i) >= selEnd && selEnd >= layout.getLineStart(i)) {
                        cursorOffsetVerticalEnd = i - 1;
                        break;
                    }
                }
                // Start values below 1 collapse to 0 with a delta of one line height; a start
                // value of 3 gives four line heights.
                int cursorOffsetVerticalDelta = (cursorOffsetVertical + 1) * getLineHeight();
                if (cursorOffsetVertical < 1) {
                    cursorOffsetVerticalDelta = getLineHeight();
                    cursorOffsetVertical = 0;
                }
                listener.onSelectionChanged(cursorOffsetVertical, cursorOffsetVerticalEnd, cursorOffsetVerticalDelta);
            } else {
                // Equal bounds mean a tap and go to onClickChangedHandle.
                onClickChangedHandle(selStart, selEnd);
            }
        }
    }

    private void onClickChangedHandle(int selStart, int selEnd) {
        if (listener == null || selEnd <= 0 || selEnd != selStart) {
            return;
        }
        Layout layout = getLayout();
        int cursorOffsetVertical = -1;
        for (int i = 0; i < getLineCount(); i++) {
            if (layout.getLineEnd(i) >= selStart && selStart >= layout.getLineStart(i)) {
                cursorOffsetVertical = i - 1;
                break;
            }
        }
        int cursorOffsetVerticalDelta = (cursorOffsetVertical + 1) * getLineHeight();
        if (cursorOffsetVertical < 1) {
            cursorOffsetVerticalDelta = getLineHeight();
        }
        // The raw text offset is passed unshifted; the handlers subtract the prefix where they
        // compare with spans or min and max.
        listener.onClickChanged(selStart, cursorOffsetVerticalDelta);
    }

    public void onSelectedChange() {

    }

    private interface OnSelectionListener {
        void onSelectionChanged(int offset, int offsetEnd, int cursorOffsetVertical);

        void onClickChanged(int offset, int cursorOffsetVertical);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The popup is hidden at the start and end of a gesture and on cancel.
        if (action == MotionEvent.ACTION_DOWN ||
                action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_CANCEL) {
            hideActionSelectedPopup();
        }
        // Any exception from the superclass is swallowed and the event reported as consumed.
        try {
            return super.onTouchEvent(event);
        } catch (Exception ex) {
        }
        return true;
    }

    /**
     * Hides the popup now and again after 210 ms, so one shown in between is hidden as well.
     */
    public void hideActionSelectedPopup() {
        ActionSelectedPopupUtil.hideActionSelectedPopup(this);
        postDelayed(() ->
                        ActionSelectedPopupUtil.hideActionSelectedPopup(this)
                , 210);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Below API 28 (P) the selectable state is refreshed on attach.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            updateSelectable();
        }
    }

    @Override
    public void setTextIsSelectable(boolean selectable) {
        super.setTextIsSelectable(selectable);

        updateSelectable();
    }

    /**
     * Toggles enabled off and back on, only when the text is selectable and the view enabled;
     * otherwise nothing changes.
     */
    private void updateSelectable() {
        if (isTextSelectable() && isEnabled()) {
            setEnabled(false);
            setEnabled(true);
        }
    }

    /**
     * The SpannableString is kept in builder so clickSpan can look up URL spans later, and spans
     * are added to that same object before it is handed to TextView.
     */
    public void setText(SpannableString text) {
        this.builder = text;
        // Widths measured for the previous text no longer hold.
        widthTextMap.clear();
        float lineSpacingMultiplier = Settings.getInstance().getSettingsLineSpacing();
        // Coloured spans are painted in onDrawBackground and underline spans get no decoration
        // here; every other span gets an icon and a style.
        Stream.of(spanModels).filter(textSpan -> {
            return !textSpan.isColor() && textSpan.getActionType() != ActionType.UNDERLINE;
        }).toList().forEach(textSpan -> {
            final CenterImageSpan iconSpan = new CenterImageSpan(getContext(),
                    BitmapSpanUtil.getInstance().getTextSpanBitmap(getLineHeight(), textSpan.getActionType())
                    , lineSpacingMultiplier);
            // BOOKMARK spans are italic, all others bold italic.
            int type = textSpan.getActionType() == ActionType.BOOKMARK ? Typeface.ITALIC : Typeface.BOLD_ITALIC;
            StyleSpan styleSpan = new StyleSpan(type);
            try {
                int start = textSpan.getStart_position() + firstLineOffsetLength;
                int end = textSpan.getEnd_position() + firstLineOffsetLength;

                // The icon takes the one character right after the styled range: with a prefix of
                // 3, a span 5..9 is styled over 8..12 and the icon covers 12..13. A range outside
                // the text throws, and the catch skips that span.
                builder.setSpan(iconSpan, end, end + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(styleSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
            }
        });
        super.setText(text);
    }

    /**
     * A null list becomes an empty one, so later loops see no spans.
     */
    public void setSpanModels(List<TextSpan> dataSpanModels) {
        spanModels = dataSpanModels;
        if (spanModels == null) {
            spanModels = new ArrayList<>();
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    @Override
    protected void onDrawBackground(Canvas canvas) {
        // Order matters: the inherited highlight bitmaps first, then the background colour, then
        // coloured spans on top, all before the text itself.
        super.onDrawBackground(canvas);
        onDrawBackgroundColor(canvas);
        Stream.of(spanModels).filter(textSpan -> {
            return textSpan.isColor();
        }).toList().forEach(textSpan -> {
            onDrawBackgroundSpan(canvas, textSpan);
        });
    }

    private void onDrawBackgroundColor(Canvas canvas) {
        if (backgroundColor == 0) return;
        // While sound plays or repeats, only the prefix on the first line is banded; otherwise the
        // text after the prefix is.
        if (SoundHelper.getInstance().isPlay() || SoundHelper.getInstance().isPlayRepeat()) {
            onDrawSoundBackgroundColor(canvas);
        } else {
            onDrawSelectedBackgroundColor(canvas);
        }
    }

    private void onDrawSoundBackgroundColor(Canvas canvas) {
        // The band is a stroke centred half a line down and five pixels taller than a line; a
        // height of 25 gives y at top plus 12 and a 30 px stroke.
        int lineHeight = getLineHeight() > 0 ? getLineHeight() : 1;

        float startX = getLayout().getLineLeft(0);
        float startY = getLayout().getLineTop(0);
        float endX = startX + getWidthText(0, firstLineOffsetLength);
        float halfLineHeight = lineHeight / 2;
        float y = startY + halfLineHeight;
        int strokeHeight = lineHeight + 5;

        drawColorLine(canvas, backgroundColor, startX, y, endX, strokeHeight);
    }

    private void onDrawSelectedBackgroundColor(Canvas canvas) {
        int start = firstLineOffsetLength;
        final int end = getText().length();
        for (int i = 0; i < getLineCount(); i++) {
            int lineStart = getLayout().getLineStart(i);
            int lineEnd = getLayout().getLineEnd(i);

            // Together the two tests draw only lines that end past the prefix; end is the text
            // length, so no line starts after it.
            if (lineStart >= start || start <= lineEnd) {
                if (end < lineStart || lineEnd == start) {
                    continue;
                }
                onDrawBackgroundColor(i, canvas, backgroundColor, lineStart, lineEnd);

            }
        }
    }

    private void onDrawBackgroundColor(int line, Canvas canvas, int color, int lineStart, int lineEnd) {
        // The width is truncated to an int, so a line measuring under one pixel is skipped.
        float w = (int) getPaint().measureText(getText(), lineStart, lineEnd);
        if (w == 0) {
            return;
        }
        int lineHeight = getLineHeight() > 0 ? getLineHeight() : 1;

        float startX = getLayout().getLineLeft(line);
        float startY = getLayout().getLineTop(line);
        float lineRight = getLayout().getLineRight(line);
        // On the first line the band starts after the prefix width and runs to the line's right
        // edge.
        if (line == 0) {
            startX += getWidthText(0, firstLineOffsetLength);
        }
        float halfLineHeight = lineHeight / 2;
        float y = startY + halfLineHeight;
        int strokeHeight = lineHeight + 5;

        drawColorLine(canvas, color, startX, y, lineRight, strokeHeight);
    }

    protected void onDrawBackgroundSpan(Canvas canvas, TextSpan spanModel) {
        int start = spanModel.getStart_position() + firstLineOffsetLength;
        final int end = spanModel.getEnd_position() + firstLineOffsetLength;

        for (int i = 0; i < getLineCount(); i++) {
            int lineStart = getLayout().getLineStart(i);
            int lineEnd = getLayout().getLineEnd(i);
            // As in onDrawSelectedBackgroundColor, a line is drawn when it ends past the span
            // start and does not start after the span end.
            if (lineStart >= start || start <= lineEnd) {
                if (end < lineStart || lineEnd == start) {
                    continue;
                }
                onDrawBackgroundSpanItem(i, canvas, spanModel.getActionColor(), lineStart, lineEnd, start, end);
            }
        }
    }

    private void onDrawBackgroundSpanItem(int line, Canvas canvas, ColorUtil.ActionColor color, int lineStart,
                                          int lineEnd, int start, int end) {
        float measureText = getPaint().measureText(getText(), lineStart, lineEnd);
        int w = (int) measureText;
        if (w == 0) {
            return;
        }

        float startX = getLayout().getLineLeft(line);
        float startY = getLayout().getLineTop(line);
        float lineRight = getLayout().getLineRight(line);

        int lineHeight = getLineHeight() > 0 ? getLineHeight() : 1;

        // By default the bitmap covers the whole line, less leftMarginFirst on the first line.
        float leftMargin = line == 0 ? leftMarginFirst : 0;
        float startXWithMargin = startX + leftMargin;
        float measureTextWithMargin = measureText - leftMargin;

        if (start > lineStart && start < lineEnd) {
            measureTextWithMargin = getWidthText(start, lineEnd);
            startXWithMargin = lineRight - measureTextWithMargin;
        }
        if (end < lineEnd && end > lineStart) {
            measureTextWithMargin = measureTextWithMargin - getWidthText(end, lineEnd);
        }

        // Drawn five pixels to the right of the computed start.
        drawBitmap(canvas, color, (int) measureTextWithMargin, lineHeight, startXWithMargin + 5, startY);
    }

    private float getWidthText(int start, int end) {
        // Widths are memoised per range with a key such as "0::4", until setText gives new text.
        String key = start + "::" + end;
        if (!widthTextMap.containsKey(key)) {
            widthTextMap.put(key, getPaint().measureText(getText(), start, end));
        }
        return widthTextMap.get(key);
    }

    /**
     * Resets state through the callback even when no mode exists; errors from closing the menu or
     * finishing are ignored.
     */
    public void destroyActionMode() {
        callback.onDestroyActionMode(modeRoot);
        if (modeRoot == null) return;
        try {
            modeRoot.getMenu().close();
            modeRoot.finish();
        } catch (Exception e) {
        }
    }

    /**
     * Every callback receives the position set by updatePosition; showMarkerActionPanel gets an
     * empty actionMode and the min and max from updateMinMax.
     */
    public interface MarkerSpanTextViewListener {

        boolean isShowSelectedAction(int position);

        void hideMarkerActionPanel(int position);

        void showMarkerActionPanel(int position, String actionMode, int min, int max);

        void onLinkClick(int position, Link link);

        void onTextSpanClick(int position, TextSpan spanModel);

        void onItemTextClick(int position);
    }
}
