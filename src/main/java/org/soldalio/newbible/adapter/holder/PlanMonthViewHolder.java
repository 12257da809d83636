/*
 * Shows the month header of a daily reading plan in an expandable list and toggles its expansion
 * when the header is clicked. The constructor binds the views, installs the click listener and
 * applies the day or night text and arrow tint once. After each toggle, bind redraws the header
 * from the stored model, so the arrow and background always follow the current expanded state.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.model.DailyPlanMonth;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * Expandable month header of a daily reading plan; clicking it toggles expansion.
 */
public class PlanMonthViewHolder extends ParentViewHolder {

    @BindView(R.id.monthTextView)
    TextView monthTextView;
    @BindView(R.id.monthButton)
    RelativeLayout monthButton;
    @BindView(R.id.arrowImageView)
    ImageView arrowImageView;
    private DailyPlanMonth model;

    public PlanMonthViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // After each toggle the stored model is redrawn so the arrow and background match the new
        // state; if bind was never called, the model is null and bind returns early.
        itemView.setOnClickListener(view -> {
            if (isExpanded()) {
                collapseView();
            } else {
                expandView();
            }
            bind(model);
        });
        // Text and arrow colors are set only here, so a later day/night switch reaches this holder
        // only when it is created again.
        int colorResId = Settings.getInstance().isDayMode() ? R.color.daily_reading_month : R.color.daily_reading_month_n;
        ColorUtil.getInstance().setTextColor(monthTextView, colorResId);
        ColorUtil.getInstance().setColorState(arrowImageView, colorResId);
    }

    /**
     * Returning false stops the library from toggling on item clicks, which leaves the
     * constructor's listener as the only place that toggles and prevents a double toggle.
     */
    @Override
    public boolean shouldItemViewClickToggleExpansion() {
        return false;
    }

    public void bind(DailyPlanMonth model) {
        // The model is stored even when it is null, so the next click redraws nothing.
        this.model = model;
        if (model == null) {
            return;
        }
        monthTextView.setText(model.getName());
        boolean isDayMode = Settings.getInstance().isDayMode();
        int backgroundColorRes = isDayMode ? R.color.daily_reading_bg : R.color.item_background_n;
        int drawable = R.drawable.ic_arrow_drop_down_white_24dp;
        // An expanded month gets the selected background and the up arrow. For example, a
        // collapsed month in day mode keeps daily_reading_bg with the down arrow.
        if (isExpanded()) {
            backgroundColorRes = isDayMode ? R.color.daily_reading_bg_select : R.color.item_background_last_n;
            drawable = R.drawable.ic_arrow_drop_up_white_24dp;
        }
        arrowImageView.setImageResource(drawable);
        monthButton.setBackgroundResource(backgroundColorRes);

    }
}
