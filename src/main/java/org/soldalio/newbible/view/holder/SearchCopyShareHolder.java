/*
 * Runs a two-state panel for acting on search results. While browsing, copy and share only enter
 * selection mode; in selection mode they pass the action to the listener. selectedMode is the only
 * state kept, and it decides what those two buttons do. openCopyShareMode and cancelCopyShareMode
 * flip it, swap the panels and then tell the listener. The counts shown come in through
 * updateSelectedCount.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import easy.bible.read.understand.simple.R;

/**
 * Copy/share of search results. The bottom panel (copy, share) shows while there are results; its
 * first tap opens selection mode, which swaps the result count for the select-all box, the
 * selected count and cancel. In selection mode copy and share act on the selected results.
 */
public class SearchCopyShareHolder {

    @BindView(R.id.resultCountPanel)
    View resultCountPanel;
    @BindView(R.id.copySharePanel)
    View copySharePanel;
    @BindView(R.id.bottomPanel)
    View bottomPanel;
    @BindView(R.id.copyView)
    View copyView;
    @BindView(R.id.shareView)
    View shareView;
    @BindView(R.id.copyShareCancelView)
    View copyShareCancelView;
    @BindView(R.id.selectCountTextView)
    TextView selectCountTextView;
    @BindView(R.id.selectAllCheckBox)
    AppCompatCheckBox selectAllCheckBox;

    private SearchCopyShareListener listener;
    /**
     * False while browsing results and true in selection mode.
     */
    private boolean selectedMode;

    public SearchCopyShareHolder(View view, SearchCopyShareListener listener) {
        this.listener = listener;
        ButterKnife.bind(this, view);
        // The first tap on either button only opens selection mode without copying or sharing;
        // only a tap made in selection mode acts.
        copyView.setOnClickListener(v -> {
            if (selectedMode) listener.copyItems();
            else openCopyShareMode();
        });
        shareView.setOnClickListener(v -> {
            if (selectedMode) listener.shareItems();
            else openCopyShareMode();
        });
        copyShareCancelView.setOnClickListener(v -> cancelCopyShareMode());
        // A click, not a check change, so updateSelectedCount can set the box without selecting.
        selectAllCheckBox.setOnClickListener(v -> listener.selectAll(selectAllCheckBox.isChecked()));
    }

    private void openCopyShareMode() {
        selectedMode = true;
        resultCountPanel.setVisibility(View.GONE);
        copySharePanel.setVisibility(View.VISIBLE);
        listener.openSelectedMode();
    }

    public void cancelCopyShareMode() {
        selectedMode = false;
        copySharePanel.setVisibility(View.GONE);
        resultCountPanel.setVisibility(View.VISIBLE);
        // setChecked fires no click, so unchecking here does not call selectAll.
        selectAllCheckBox.setChecked(false);
        listener.closeSelectedMode();
    }

    public void updateSelectedCount(int selected, int total) {
        selectCountTextView.setText(selectCountTextView.getContext().getString(R.string.search_selected_count, selected, total));
        // With 3 of 3 selected the box is checked, while 0 of 0 leaves it unchecked, so an empty
        // result never shows as all selected.
        selectAllCheckBox.setChecked(total > 0 && selected == total);
    }

    public void openBottomPanel() {
        bottomPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Only the visibility changes, so closing the panel during selection leaves selectedMode true.
     */
    public void closeBottomPanel() {
        bottomPanel.setVisibility(View.GONE);
    }

    public interface SearchCopyShareListener {
        void openSelectedMode();

        void closeSelectedMode();

        void selectAll(boolean selected);

        void copyItems();

        void shareItems();
    }
}
