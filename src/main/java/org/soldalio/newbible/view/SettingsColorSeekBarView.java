/*
 * A settings row with a title, a color seek bar, a color preview and a view that resets the bar to
 * a default color. init configures the bar and, after a delay, links bar changes to the preview
 * and to an optional callback.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.util.ColorUtil;

public class SettingsColorSeekBarView extends LinearLayout {
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.colorTextView)
    TextView colorTextView;
    @BindView(R.id.colorSeekBar)
    ColorSeekBar colorSeekBar;
    @BindView(R.id.colorDefaultView)
    View colorDefaultView;
    @BindView(R.id.divider)
    View divider;

    public SettingsColorSeekBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this, this);
        // Runs after binding because it styles the bound divider.
        updateModeState();
    }

    private void updateModeState() {
        ColorUtil.prepareDivider(divider);
    }

    public void setTitle(int res) {
        titleTextView.setText(res);
    }

    public void init(int defaultColor, int selectColor, int colorSeedsResId, OnColorChangeListener colorChangeListener) {
        colorSeekBar.setBarHeight(8f);
        colorSeekBar.setColorSeeds(colorSeedsResId);

        // The change listener and the starting color are applied 500 ms after init, posted on the
        // bar itself, so the callback hears nothing from the bar before then.
        colorSeekBar.postDelayed(() -> {
            // Attached before setColor, so any change event that setColor raises already updates
            // the preview and reaches the callback.
            colorSeekBar.setOnColorChangeListener((barPosition, alphaPosition, color) -> {
                colorTextView.setBackgroundColor(color);

                // The callback is optional; when it is null, only the notification is skipped and
                // the preview still updates.
                if (colorChangeListener != null) {
                    colorChangeListener.onColorChange(color);
                }
            });

            colorSeekBar.setColor(selectColor);
        }, 500);

        // Resets through setColor, so once the listener is attached the reset flows to the preview
        // and callback like a drag would.
        colorDefaultView.setOnClickListener(v -> {
            colorSeekBar.setColor(defaultColor);
        });
    }

    public interface OnColorChangeListener {
        void onColorChange(int color);
    }
}
