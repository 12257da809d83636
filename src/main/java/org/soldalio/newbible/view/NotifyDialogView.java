/*
 * Shows a reminder setting made of an on/off switch and a time picker, tinted for day or night
 * mode. init takes a NotifyModel, fills in a default time when none is set and turns the reminder
 * on. getModel later writes the switch and picker back into that same object and returns it, so
 * init must come first.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.model.NotifyModel;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class NotifyDialogView extends RelativeLayout {

    @BindView(R.id.timeDivider)
    TextView timeDivider;
    @BindView(R.id.textTextView)
    TextView textTextView;
    @BindView(R.id.topDivider)
    View topDivider;
    @BindView(R.id.inputTimeView)
    InputTimeView inputTimeView;
    @BindView(R.id.notifySwitchCompat)
    SwitchCompat notifySwitchCompat;

    private NotifyModel model;

    public NotifyDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The child views exist only after inflation, so the fields are bound here and stay null
        // until then.
        ButterKnife.bind(this, this);
    }

    public void init(NotifyModel model) {
        int dividerId = Settings.getInstance().isDayMode() ? R.color.daily_verses_divider : R.color.divider_n;
        topDivider.setBackgroundColor(ContextCompat.getColor(getContext(), dividerId));

        ColorUtil.getInstance().setTextColor(timeDivider,
                Settings.getInstance().isDayMode() ? R.color.text_title : R.color.colorPrimaryDarkN);
        ColorUtil.getInstance().setTextColor(textTextView,
                Settings.getInstance().isDayMode() ? R.color.text_secondary : R.color.toolbar_icon_color_n);

        SettingsTextStyleUtil.prepareSettingsTextColor(textTextView);

        this.model = model;
        // A time of 0 counts as unset and is replaced by 9 * 1000 * 60 * 60 = 32,400,000, which
        // fits in an int.
        if (model.getNotifyTime() == 0) {
            // default notification time: 9 hours in milliseconds
            this.model.setNotifyTime(9 * 1000 * 60 * 60);
        }
        // The reminder is switched on whatever the model held before, so the switch below always
        // starts checked.
        this.model.setNotify(true);
        inputTimeView.setValue(this.model.getNotifyTime());
        notifySwitchCompat.setChecked(this.model.isNotify());
    }

    private boolean getNotifyInput() {
        return notifySwitchCompat.isChecked();
    }

    public NotifyModel getModel() {
        // This writes into the model passed to init, not into a copy, so the caller's object also
        // holds the dialog's values.
        model.setNotify(getNotifyInput());
        model.setNotifyTime(inputTimeView.getValue());
        return model;
    }
}
