/*
 * Header row of an expandable settings list that shows a title and an arrow and toggles its child
 * rows when clicked. The constructor sets a click listener that expands or collapses through
 * ParentViewHolder and then rebinds the stored model, so the arrow and background follow the new
 * state. bind must have been called for a click to redraw anything, because the listener reuses
 * the last model passed in.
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

import org.soldalio.newbible.model.SettingsTitleItem;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class SettingsTitleViewHolder extends ParentViewHolder {
    @BindView(R.id.monthTextView)
    TextView monthTextView;
    @BindView(R.id.arrowImageView)
    ImageView arrowImageView;
    @BindView(R.id.monthButton)
    RelativeLayout monthButton;


    private SettingsTitleItem model;

    public SettingsTitleViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        view.setOnClickListener(v -> {
            if (isExpanded()) {
                collapseView();
            } else {
                expandView();
            }
            bind(model);
        });
        // Text and arrow tint are picked once from day mode at construction, and bind does not
        // change them.
        int colorRes = Settings.getInstance().isDayMode() ? R.color.daily_reading_month : R.color.daily_reading_month_n;

        ColorUtil.getInstance().setTextColor(monthTextView, colorRes);
        ColorUtil.getInstance().setColorState(arrowImageView, colorRes);
    }

    @Override
    public boolean shouldItemViewClickToggleExpansion() {
        // False keeps ParentViewHolder from toggling on item-view clicks by itself, leaving the
        // toggle to the listener set in the constructor.
        return false;
    }

    public void bind(SettingsTitleItem model) {
        this.model = model;
        if(model == null){
            return;
        }
        monthTextView.setText(model.getTitleResId());
        boolean dayMode = Settings.getInstance().isDayMode();
        int bgColor;
        int arrowDrawable;

        if (isExpanded()) {
            bgColor = dayMode ? R.color.daily_reading_bg_select : R.color.item_background_last_n;
            arrowDrawable = R.drawable.ic_arrow_drop_up_white_24dp;
        } else {
            bgColor = dayMode ? R.color.daily_reading_bg : R.color.item_background_n;
            arrowDrawable = R.drawable.ic_arrow_drop_down_white_24dp;
        }

        arrowImageView.setImageResource(arrowDrawable);
        monthButton.setBackgroundResource(bgColor);
    }
}
