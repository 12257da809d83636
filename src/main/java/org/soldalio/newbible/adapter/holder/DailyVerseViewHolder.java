/*
 * Renders one daily verse card with its title, HTML-formatted text and chapter reference. Five
 * action buttons report share, copy, edit, update or delete to a listener. Each tap passes the
 * DailyVerse last bound by updateView along with the adapter position. Divider, icon and text
 * colors follow the day/night setting read once at construction.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.DailyVerseAdapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.DailyVerseAction;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SpannedUtil;

public class DailyVerseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.textTextView)
    TextView textTextView;
    @BindView(R.id.chapterTextView)
    TextView chapterTextView;

    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.buttonsContainer)
    View buttonsContainer;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.shareView)
    View shareView;
    @BindView(R.id.copyView)
    View copyView;
    @BindView(R.id.editView)
    View editView;
    @BindView(R.id.updateView)
    View updateView;
    @BindView(R.id.deleteView)
    View deleteView;

    private DailyVerseAdapter.DailyVerseActionListener actionListener;
    /**
     * Kept from the last updateView so button taps know which verse they act on; it is null before
     * the first bind and after a null item.
     */
    private DailyVerse dailyVerse;

    public DailyVerseViewHolder(View itemView, DailyVerseAdapter.DailyVerseActionListener actionListener) {
        super(itemView);
        this.actionListener = actionListener;

        initActions();
    }

    private void initActions() {
        int color = Settings.getInstance().isDayMode() ? R.color.daily_verses_divider : R.color.divider_n;
        divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), color));
        shareView.setOnClickListener(v-> onAction(DailyVerseAction.SHARE));
        copyView.setOnClickListener(v-> onAction(DailyVerseAction.COPY));
        editView.setOnClickListener(v-> onAction(DailyVerseAction.EDIT));
        updateView.setOnClickListener(v-> onAction(DailyVerseAction.UPDATE));
        deleteView.setOnClickListener(v-> onAction(DailyVerseAction.DELETE));

        ColorUtil.prepareIconModeColor(buttonsContainer);
        prepareSettingsTextViewsColor(titleTextView, textTextView);
    }

    @Override
    public void updateView(Object obj) {
        // Assigned before the null check, so a null item also clears the verse that the buttons
        // would report.
        dailyVerse = (DailyVerse) obj;
        if (dailyVerse == null){
            return;
        }

        titleTextView.setText(dailyVerse.getTitle());
        textTextView.setText(dailyVerse.getText());
        // Replaces the plain text from the line above with the HTML-parsed Spanned, so tags in the
        // stored text render as styling.
        textTextView.setText(SpannedUtil.fromHtml(dailyVerse.getText()));
        chapterTextView.setText(dailyVerse.getChapter());
    }

    private void onAction(DailyVerseAction action){
        // A holder built without a listener ignores taps instead of throwing.
        if (actionListener == null){
            return;
        }
        // dailyVerse may be null if nothing has been bound, and the position may be NO_POSITION
        // (-1) during removal; the listener has to cope with both.
        actionListener.onDailyVerseAction(dailyVerse, action, getAdapterPosition());
    }

    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }
}
