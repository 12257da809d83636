/*
 * Opens an editor for a standalone Note with title and text fields, saving it through
 * NoteDBService and posting an UpdateNoteEvent on the EventBus. A null note starts a new one, and
 * a null title or text becomes an empty string, so the fields never receive null. The save button
 * is enabled only while at least one trimmed field is non-empty, driven by combineLatest over both
 * fields' text changes. Colours switch between day and night resources.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.jakewharton.rxbinding2.widget.RxTextView;

import easy.bible.read.understand.simple.R;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.event.UpdateNoteEvent;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public abstract class CommonNoteDialog {
    /**
     * Opens the editor for a new, empty note.
     */
    public static void show(Context context) {
        show(context, null);
    }

    public static void show(Context context, Note note) {
        BaseDialog.initAppShowDialog();

        if(note == null){
            note = new Note();
        }

        // A passed-in note is changed in place: a null title or text is set to empty here, and
        // saving overwrites both.
        if(note.getTitle() == null){
            note.setTitle("");
        }

        if(note.getText() == null){
            note.setText("");
        }

        boolean dayMode = Settings.getInstance().isDayMode();

        View contentView = LayoutInflater.from(context).inflate(R.layout.panel_common_note_dialog, null, false);
        View divider = contentView.findViewById(R.id.divider);
        divider.setBackgroundColor(ContextCompat.getColor(context, dayMode ? R.color.page_action_panel_divider : R.color.divider_n));

        final EditText titleEditText = contentView.findViewById(R.id.titleEditText);
        final EditText textEditText = contentView.findViewById(R.id.textEditText);

        titleEditText.setText(note.getTitle());
        textEditText.setText(note.getText());

        titleEditText.setTextColor(ContextCompat.getColor(context, dayMode ? R.color.common_note_color : R.color.common_note_color_n));
        textEditText.setTextColor(ContextCompat.getColor(context, !dayMode ? R.color.common_note_color_n : R.color.common_note_color));

        // The lambdas need an effectively final reference, and note may be reassigned above.
        final Note editedNote = note;
        AlertDialog alertDialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(contentView)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.save, (dialog, which) -> {

                    // Both values are trimmed before saving, so "  hi  " is stored as "hi".
                    editedNote.setTitle(titleEditText.getText().toString().trim());
                    editedNote.setText(textEditText.getText().toString().trim());
                    DaoServiceFactory.getInstance().getService(NoteDBService.class).save(editedNote);

                    EventBus.getDefault().post(new UpdateNoteEvent(editedNote));

                    // The keyboard is hidden explicitly because the input mode set below keeps it
                    // visible while the dialog is open.
                    ScreenUtil.hideKeyboard(contentView);

                    dialog.dismiss();
                })
                .create();
        alertDialog.show();
        BaseDialog.prepareBgColor(alertDialog);
        SettingsTextStyleUtil.prepareSettingsTextViewsColor(titleEditText,textEditText);
        // getWindow is used after show(); this forces the soft keyboard open when the dialog
        // appears.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // The buttons exist only once the dialog has been shown, so getButton must follow show().
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));

        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);

        Observable<String> titleEditTextObservable = RxTextView.textChanges(titleEditText)
                .map(CharSequence::toString)
                .map(String::trim);

        Observable<String> noteEditTextObservable = RxTextView.textChanges(textEditText)
                .map(CharSequence::toString)
                .map(String::trim);

        int enabledColorRes = dayMode ? R.color.colorPrimaryDark : R.color.colorPrimaryDarkN ;
        int disabledColorRes = dayMode ? R.color.disable_color : R.color.disable_color_n ;

        // textChanges emits the current text on subscription, so combineLatest sets the button
        // state straight away. For example, a title of "  " and an empty text both trim to empty
        // and give false; typing "a" in either field gives true.
        Observable.combineLatest(titleEditTextObservable, noteEditTextObservable, (title, text) -> !TextUtils.isEmpty(title) || !TextUtils.isEmpty(text))
                .compose(RxUtil.applyUISchedulers())
                .subscribe(enable -> {
                    positiveButton.setEnabled(enable);
                    positiveButton.setTextColor(ContextCompat.getColor(context, enable ? enabledColorRes : disabledColorRes));
                });

    }

}
