/*
 * Shows one chapter entry on the statistics page: its title, a read-of-total count, and the same
 * progress as a percentage in text and on a progress bar. updateView takes the row's model as
 * Object and casts it, so the adapter must pass a StatisticsChapterModel for this row type. Info
 * and percent colors are fixed in the constructor from day mode, while the title color is chosen
 * again on every update.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class StatisticsPageChapterViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.infoTextView)
    TextView infoTextView;
    @BindView(R.id.percentTextView)
    TextView percentTextView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    public StatisticsPageChapterViewHolder(View itemView) {
        super(itemView);

        ColorUtil.getInstance().setTextColor(infoTextView, Settings.getInstance().isDayMode() ? R.color.statistics_item_info : R.color.content_button_text_n);
        ColorUtil.getInstance().setTextColor(percentTextView, Settings.getInstance().isDayMode() ?  R.color.statistics_item_info: R.color.content_button_text_n);
    }

    @Override
    public void updateView(Object data) {
        if (data == null) {
            return;
        }

        StatisticsChapterModel model = (StatisticsChapterModel) data;
        titleTextView.setText(model.getTitle());
        int titleColorRes = Settings.getInstance().isDayMode() ? R.color.content_button_text : R.color.content_button_text_n;
        prepareSettingsTextColor(titleTextView);

        // Mode 2 overrides the day or night title color with red.
        if(model.getMode() == 2){
            titleColorRes = R.color.red_text;
        }

        ColorUtil.getInstance().setTextColor(titleTextView, titleColorRes);

        infoTextView.setText(itemView.getContext().getString(R.string.statistics_item_info, model.getReadCount(), model.getAllCount()));
        int percent = 0;
        // With a total of zero the percent stays 0, so getPercent is never called with a zero
        // total.
        if (model.getAllCount() != 0) {
            percent = (int) AppUtil.getPercent(model.getReadCount(), model.getAllCount(), 0);
        }

        percentTextView.setText(Integer.toString(percent) + "%");
        // The bar gets the same integer that is shown in the text.
        progressBar.setProgress(percent);
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }
}
