/*
 * Lets the user edit a note's text and choose its folder from a spinner, or create a new folder
 * inline. Views are bound in onFinishInflate. The host then calls setInputNoteListener before
 * init, which loads the folders, streams each edit of the note to the listener and wires the add
 * and save buttons. Adding a folder swaps the spinner for a text field; a successful save swaps
 * back and rebuilds the spinner with the saved position selected. The host reads the result
 * through isEmptyText, getNoteText and getNoteFolderId.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;

import easy.bible.read.understand.simple.R;

import java.util.List;

import org.soldalio.newbible.adapter.spinner.FolderSpinnerAdapter;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class NoteDialogView extends RelativeLayout {

    @BindView(R.id.folderSpinner)
    Spinner folderSpinner;
    @BindView(R.id.newFolderEditText)
    EditText newFolderEditText;

    /**
     * Replaced on every initSpinner call; getNoteFolderId reads the selected folder from whichever
     * adapter is current.
     */
    private FolderSpinnerAdapter folderSpinnerAdapter;
    private FolderDBService folderDBService;
    @BindView(R.id.addFolderView)
    View addFolderView;
    @BindView(R.id.noteEditText)
    EditText noteEditText;
    @BindView(R.id.saveFolderCardView)
    View saveFolderCardView;
    @BindView(R.id.saveFolderView)
    View saveFolderView;
    /**
     * Must be set before init, because the method reference in init is taken from this field and
     * throws a NullPointerException if it is null.
     */
    private InputNoteListener inputNoteListener;

    public NoteDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding happens here because the child views exist only once inflation has finished, so
        // the bound fields are null until this runs.
        ButterKnife.bind(this, this);
    }

    public void init(long folderId, String noteText) {
        folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);

        folderSpinner.setVisibility(View.VISIBLE);
        newFolderEditText.setVisibility(View.GONE);

        // Each change of the note text is trimmed before it reaches the listener, so the host
        // never sees leading or trailing whitespace.
        RxTextView.textChanges(noteEditText)
                .map(CharSequence::toString)
                .map(String::trim)
                .subscribe(inputNoteListener::onInputNote);

        noteEditText.setText("");
        // Both setText calls pass through the change stream subscribed above, so the listener sees
        // the empty value before noteText.
        noteEditText.setText(noteText);
        // Puts the cursor after the last character of the loaded note.
        noteEditText.setSelection(noteEditText.getText().length());

        // 0 is handed to getPositionById as the fallback position alongside folderId.
        initSpinner(0, folderId);

        addFolderView.setOnClickListener(v -> onAddFolder());
        saveFolderView.setOnClickListener(v -> onFolderSave());

        SettingsTextStyleUtil.prepareSettingsTextViewsColor(newFolderEditText, noteEditText);
    }

    public void initSpinner(int position) {
        // Passes -1 as the folder id, so getPositionById decides the selection with position as
        // its fallback; the save path uses this with the position emitted by the save.
        initSpinner(position, -1);
    }

    public void initSpinner(int position, long folderId) {
        // The listener is detached before the adapter is replaced, so no selection callback fires
        // while the list is rebuilt.
        folderSpinner.setOnItemSelectedListener(null);
        // Folders are read again on every call, so a folder saved since the last call appears in
        // the new adapter.
        List<Folder> folderList = folderDBService.readAll();
        folderSpinnerAdapter = new FolderSpinnerAdapter(folderSpinner.getContext(), folderList);
        folderSpinner.setAdapter(folderSpinnerAdapter);
        folderSpinner.setSelection(folderSpinnerAdapter.getPositionById(folderId, position));
    }

    private void onAddFolder() {
        addFolderView.setVisibility(View.GONE);
        folderSpinner.setVisibility(View.GONE);
        newFolderEditText.setVisibility(View.VISIBLE);
        saveFolderCardView.setVisibility(View.VISIBLE);
        newFolderEditText.setText("");
        newFolderEditText.setSelection(0);
        newFolderEditText.requestFocus();
    }

    private void onFolderSave() {
        // The save button acts only while the new-folder field is showing, which is after
        // onAddFolder has run.
        if (newFolderEditText.getVisibility() == View.VISIBLE) {
            String folderTitle = newFolderEditText.getText().toString();
            // An empty title shows an error toast and returns early, leaving the field open for
            // another try.
            if (folderTitle.isEmpty()) {
                Toast.makeText(newFolderEditText.getContext(), R.string.error_empty_folder_title, Toast.LENGTH_SHORT).show();
                return;
            }

            // The int emitted by the save is passed on as the spinner position to select after the
            // folder list is reloaded.
            folderDBService.saveObservable(folderTitle)
                    .subscribe(this::onAddFolderComplete);
        }
    }

    private void onAddFolderComplete(int position) {
        ScreenUtil.hideKeyboard(newFolderEditText);
        addFolderView.setVisibility(View.VISIBLE);
        folderSpinner.setVisibility(View.VISIBLE);
        saveFolderCardView.setVisibility(View.GONE);
        newFolderEditText.setVisibility(View.GONE);
        // Reloading the spinner here is what lists the newly saved folder.
        initSpinner(position);
    }

    public boolean isEmptyText() {
        return noteEditText.getText().toString().trim().isEmpty();
    }

    public String getNoteText() {
        return noteEditText.getText().toString().trim();
    }

    public long getNoteFolderId() {
        // Returns 0 when the adapter gives no folder for the selected position; otherwise returns
        // the folder's server id.
        Folder folder = (Folder) folderSpinnerAdapter.getItem(folderSpinner.getSelectedItemPosition());
        return folder == null ? 0 : folder.getServer_id();
    }

    public void setInputNoteListener(InputNoteListener inputNoteListener) {
        this.inputNoteListener = inputNoteListener;
    }

    public interface InputNoteListener {
        void onInputNote(String text);
    }
}
