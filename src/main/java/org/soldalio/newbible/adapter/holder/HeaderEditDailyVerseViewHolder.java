/*
 * Binds the header row of the daily verse editor to the DailyVerse edit model it gets from the
 * adapter. Title typing and reminder choices are written straight into that model, while
 * select-all and the selection count are read from and sent to the adapter. The reminder time
 * comes from NotifyDialog, which calls back selectNotifyTime or cancelNotifyDialog on this holder;
 * both end in updateNotifyViews, so the switch always mirrors the model. updateView must run
 * before the reminder controls are tapped, because their listeners read editModel.
 */
package org.soldalio.newbible.adapter.holder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.EditDailyVerseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dialog.NotifyDialog;
import org.soldalio.newbible.model.NotifyModel;
import org.soldalio.newbible.util.DateUtil;
import org.soldalio.newbible.util.Settings;

/**
 * Header of the daily verse editor: the title, the daily reminder and its time, and select all
 * with the count of chosen books. Title and reminder are written into the adapter's edit model.
 */
public class HeaderEditDailyVerseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder
        implements NotifyDialog.NotifyTimeListener {

    @BindView(R.id.selectAllCheckBox)
    AppCompatCheckBox selectAllCheckBox;
    @BindView(R.id.selectAllTextView)
    TextView selectAllTextView;
    @BindView(R.id.selectCountTextView)
    TextView selectCountTextView;
    @BindView(R.id.inputEditText)
    EditText inputEditText;
    @BindView(R.id.notifySwitchCompat)
    SwitchCompat notifySwitchCompat;
    @BindView(R.id.notificationTimeTextView)
    TextView notificationTimeTextView;
    @BindView(R.id.divider)
    View divider;

    /**
     * The owning adapter, which select-all, the selected count and the chapter count all go
     * through.
     */
    private final EditDailyVerseRecyclerViewAdapter adapter;
    /**
     * This is null until the first updateView. The title watcher checks for that, but the reminder
     * listeners need it set.
     */
    private DailyVerse editModel;

    public HeaderEditDailyVerseViewHolder(View itemView, EditDailyVerseRecyclerViewAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        initActions();
    }

    private void initActions() {
        // The divider colour follows the day or night setting read at construction, so a later
        // mode change shows only in holders created after it.
        int color = Settings.getInstance().isDayMode() ? R.color.daily_verses_divider : R.color.divider_n;
        divider.setBackgroundColor(ContextCompat.getColor(mContext, color));
        prepareSettingsTextViewsColor(inputEditText, notifySwitchCompat, selectAllTextView, selectCountTextView);

        // The check box has toggled itself when its click runs; the label toggles it.
        selectAllCheckBox.setOnClickListener(v -> adapter.selectAll(selectAllCheckBox.isChecked()));
        selectAllTextView.setOnClickListener(v -> adapter.selectAll(!selectAllCheckBox.isChecked()));
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The null check covers text changes before the first bind. The setText in
                // updateView also lands here, writing the same title back into the model.
                if (editModel != null) {
                    editModel.setTitle(s.toString());
                }
            }
        });
        // Turning the reminder on asks for its time; turning it off keeps the time for later.
        notifySwitchCompat.setOnClickListener(v -> {
            if (notifySwitchCompat.isChecked()) {
                // The switch already shows on at this point; if the dialog is cancelled,
                // cancelNotifyDialog resets it from the model.
                showNotifyDialog();
            } else {
                editModel.setNotify(false);
                updateNotifyViews();
            }
        });
        // Tapping the time, which is visible only while the reminder is on, reopens the dialog
        // with the current time.
        notificationTimeTextView.setOnClickListener(v -> showNotifyDialog());
    }

    private void showNotifyDialog() {
        // The dialog gets the model's id, flag and time, and reports back through this holder's
        // two listener methods.
        NotifyDialog.show(mContext, new NotifyModel(editModel.getId(), editModel.isNotify(),
                editModel.getNotifyTime()), this);
    }

    @Override
    public void selectNotifyTime(NotifyModel model) {
        // The dialog's flag is taken as it is, so a choice that comes back off leaves the reminder
        // off.
        editModel.setNotify(model.isNotify());
        editModel.setNotify_time(model.getNotifyTime());
        updateNotifyViews();
    }

    @Override
    public void cancelNotifyDialog() {
        // Nothing in the model changed, so this only sets the switch back to the model's flag,
        // undoing the toggle made before the dialog opened.
        updateNotifyViews();
    }

    @Override
    public void updateView(Object model) {
        // The cast has no check, so the adapter must bind this holder with a DailyVerse.
        editModel = (DailyVerse) model;
        // Set only when it differs, so a rebind while typing keeps the cursor.
        if (!inputEditText.getText().toString().equals(editModel.getTitle())) {
            inputEditText.setText(editModel.getTitle());
        }
        // Both the box and the count are read from the adapter on each bind; between binds this
        // holder does not change them. For example, 3 chosen of 66 fills the count string with 3
        // and 66.
        selectAllCheckBox.setChecked(adapter.isAllSelected());
        selectCountTextView.setText(mContext.getString(R.string.daily_verse_select_count,
                adapter.getSelectedCount(), adapter.getChapterCount()));
        updateNotifyViews();
    }

    private void updateNotifyViews() {
        // Every reminder change ends here, keeping the switch, the visibility of the time and the
        // time text in step with editModel.
        notifySwitchCompat.setChecked(editModel.isNotify());
        notificationTimeTextView.setVisibility(editModel.isNotify() ? View.VISIBLE : View.GONE);
        // The text is set even while hidden, so it is already correct when the time appears.
        notificationTimeTextView.setText(DateUtil.getInstance().getNotifyTime(editModel.getNotifyTime(), mContext));
    }
}
