/*
 * Shows a reading plan that has not been started, with its title, its description and one button
 * for each mode the plan offers. At construction the buttons found in two rows are numbered in one
 * run and stored in a map, and each button's tag holds its number. updateView hides everything,
 * then shows and labels as many buttons as the plan has modes, colored by each mode's color. A
 * click reads the tag back and reports the plan, the holder's position and the chosen mode to the
 * shared action observable.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import easy.bible.read.understand.simple.R;

import java.util.HashMap;
import java.util.Map;

import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.model.PlanModeColor;
import org.soldalio.newbible.observable.DailyReadingActionObservable;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class PlanNotStartedViewHolder extends DailyReadingBaseViewHolder {

    @BindView(R.id.modeLevel1LinearLayout)
    LinearLayout modeLevel1LinearLayout;
    @BindView(R.id.modeLevel2LinearLayout)
    LinearLayout modeLevel2LinearLayout;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.descriptionTextView)
    TextView descriptionTextView;
    /**
     * Maps a mode index to its button; the same index is also set as the button's tag.
     */
    private Map<Integer, RelativeLayout> modeViewMap;
    private Plan plan;

    public PlanNotStartedViewHolder(View itemView) {
        super(itemView);
        initActions();
    }

    /**
     * Numbering continues across rows: if the first row has three children, its buttons get
     * indices 0 to 2 and the second row starts at 3.
     */
    protected void initActions() {
        modeViewMap = new HashMap<>();
        prepareSettingsTextColor(descriptionTextView);
        addModeButtons(modeLevel1LinearLayout, 0);
        addModeButtons(modeLevel2LinearLayout, modeViewMap.size());
    }

    private void addModeButtons(LinearLayout linearLayout, int firstIndex) {
        // Every child of the row must contain a view with the modeButton id.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            RelativeLayout modeButton = linearLayout.getChildAt(i).findViewById(R.id.modeButton);
            modeViewMap.put(i + firstIndex, modeButton);
            modeButton.setTag(i + firstIndex);
            modeButton.setOnClickListener(this::onModeClick);
        }
    }

    private void onModeClick(View view) {
        // The tag is the button's index, and it is used directly as a position in the plan's mode
        // list.
        int clickedButtonTag = (int) view.getTag();
        if (clickedButtonTag >= 0) {
            DailyReadingActionObservable.getInstance().onSelectPlan(plan, getLayoutPosition(),
                    plan.getPlanModes().get(clickedButtonTag));
        }
    }

    @Override
    public void updateView(Object model) {
        plan = (Plan) model;
        titleTextView.setText(plan.getTitle());
        descriptionTextView.setText(plan.getDescription());
        hideAllModeView();
        prepareLevelView();
        // A mode shows only if a button exists for its index, so modes beyond the number of
        // buttons are skipped. An exception while filling one mode skips only that mode.
        for (int i = 0; i < plan.getPlanModes().size(); i++) {
            try {
                if (modeViewMap.get(i) != null) {
                    modeViewMap.get(i).setVisibility(View.VISIBLE);
                    TextView label = modeViewMap.get(i).findViewById(R.id.modeText);
                    label.setText(plan.getPlanModes().get(i).getNameString());
                    int textColor = Settings.getInstance().isDayMode() ? R.color.daily_reading_mode_text : R.color.label_text_n;
                    ColorUtil.getInstance().setTextColor(label, textColor);
                    modeViewMap.get(i).setBackgroundResource(getBackgroundResId(
                            plan.getPlanModes().get(i).getPlanModeColor()));
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Any color not matched by the cases below leaves the result at 0.
     */
    private int getBackgroundResId(PlanModeColor planModeColor) {
        boolean isDayMode = Settings.getInstance().isDayMode();
        int resId = 0;
        switch (planModeColor) {
            case COLOR_1:
                resId = isDayMode ? R.color.daily_reading_mode_color_1 : R.color.daily_reading_mode_color_1_n;
                break;
            case COLOR_2:
                resId = isDayMode ? R.color.daily_reading_mode_color_2 : R.color.daily_reading_mode_color_2_n;
                break;
            case COLOR_3:
                resId = isDayMode ? R.color.daily_reading_mode_color_3 : R.color.daily_reading_mode_color_3_n;
                break;
        }
        return resId;
    }

    private void prepareLevelView() {
        if (!plan.getPlanModes().isEmpty()) {
            modeLevel1LinearLayout.setVisibility(View.VISIBLE);
        }
        // The second row appears only with more than three modes. For example, four modes show
        // both rows, and one mode shows only the first row.
        if (plan.getPlanModes().size() > 3) {
            modeLevel2LinearLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideAllModeView() {
        for (Map.Entry<Integer, RelativeLayout> entry : modeViewMap.entrySet()) {
            // Buttons become INVISIBLE, so each one keeps its place in its row, while the rows
            // themselves become GONE and take no space until prepareLevelView shows them again.
            entry.getValue().setVisibility(View.INVISIBLE);
        }
        modeLevel1LinearLayout.setVisibility(View.GONE);
        modeLevel2LinearLayout.setVisibility(View.GONE);
    }
}
