/*
 * Drives a folder-picker panel. Showing it loads all folders from FolderDBService, selects the
 * folder last saved in Settings, and shows that folder's title. The bottom button cancels while
 * the picker is shown. In edit mode a text field takes a new folder name and the same button saves
 * it. A finished save reloads the list, selects the new folder, stores it as the last folder, and
 * passes it to the listener with the current ActionType. cancelMode, folders and
 * selectedFolderPosition are shared by all of these paths.
 */
package org.soldalio.newbible.view.actionpanel.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import easy.bible.read.understand.simple.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

public class PanelActionFolderHolder {

    @BindView(R.id.cancelView)
    View cancelView;

    @BindView(R.id.newFolderEditText)
    EditText newFolderEditText;

    @BindView(R.id.addFolderView)
    View addFolderView;

    @BindView(R.id.folderTitleContainer)
    RelativeLayout folderTitleContainer;

    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @BindView(R.id.cancelTextView)
    TextView cancelTextView;

    @BindView(R.id.panelSpinner)
    View panelSpinner;

    /**
     * Index into folders of the chosen folder. It is valid only after initSpinner has filled
     * folders.
     */
    private int selectedFolderPosition;
    private List<Folder> folders;


    /**
     * True in picker mode, where the button cancels. False while a new name is being typed, where
     * the button saves.
     */
    private boolean cancelMode = true;
    /**
     * Holds the save subscription. hide disposes it so that a pending save is cancelled.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private View bookmarkPanel;
    private PanelActionFolderListener panelActionFolderListener;
    private FolderDBService folderDBService;
    private ActionType actionType;

    public interface PanelActionFolderListener {
        void onCancelFolderPanel();

        void onNewFolderClick();

        void onPanelSpinnerClick(List<Folder> folders);

        void onSaveSelect(ActionType actionType, long serverId);
    }

    public PanelActionFolderHolder(View bookmarkPanel, PanelActionFolderListener panelActionFolderListener) {
        ButterKnife.bind(this, bookmarkPanel);
        this.bookmarkPanel = bookmarkPanel;
        this.panelActionFolderListener = panelActionFolderListener;
        folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
    }

    public void hide() {
        // Disposing first stops an in-flight save from reaching hidden views. Resetting cancelMode
        // makes the next show start in picker mode.
        disposables.dispose();
        bookmarkPanel.setVisibility(View.GONE);
        cancelMode = true;
    }

    public boolean isShow(){
        return bookmarkPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * True only when the panel is visible and was opened for this action type.
     */
    public boolean isShow(ActionType actionType) {
        return isShow() && this.actionType == actionType;
    }

    public void setType(ActionType actionType) {
        this.actionType = actionType;
    }

    /**
     * Each call resets the panel to picker mode and reassigns the click listeners. Text colour
     * follows day or night mode. With default position 0, a stored folder id that is missing or
     * not above 0 selects the first folder.
     */
    public void show(ActionType actionType) {
        newFolderEditText.setTextColor(ContextCompat.getColor(newFolderEditText.getContext(), Settings.getInstance().isDayMode() ? R.color.text_secondary : R.color.white));
        setType(actionType);
        cancelMode = true;
        bookmarkPanel.setVisibility(View.VISIBLE);
        folderTitleContainer.setVisibility(View.VISIBLE);
        panelSpinner.setVisibility(View.VISIBLE);
        updateCancelButton();
        newFolderEditText.setVisibility(View.GONE);
        initSpinner(0, Settings.getInstance().getLastFolder());
        panelSpinner.setOnClickListener(v -> panelActionFolderListener.onPanelSpinnerClick(folders));
        addFolderView.setOnClickListener(v -> onAddFolder());
    }

    private void initSpinnerByPosition(int position) {
        initSpinner(position, -1);
    }

    /**
     * Replaces folders with a fresh read. The folder with local id 0 gets the default title from
     * resources.
     */
    private void initSpinner(int position, long folderId) {
        folders = folderDBService.readAll();
        for (Folder folder : folders) {
            if (folder.getId() == 0) {
                folder.setTitle(newFolderEditText.getContext().getResources().getString(R.string.default_folder_title));
            }
        }
        updatePositionById(position, folderId);
    }

    private void updatePositionById(long id) {
        updatePositionById(0, id);
    }

    /**
     * Searches by server id, not local id. With server ids [0, 7, 9], an id of 9 selects position
     * 2, and an id of -1 keeps defPosition. An empty folder list makes folders.get throw.
     */
    private void updatePositionById(int defPosition, long id) {
        selectedFolderPosition = defPosition;
        if (id > 0) {
            for (int i = 0; i < folders.size(); i++) {
                if (folders.get(i).getServer_id() == id) {
                    selectedFolderPosition = i;
                    break;
                }
            }
        }
        titleTextView.setText(folders.get(selectedFolderPosition).getTitle());
    }

    /**
     * Switches to edit mode with a cleared, focused field. The keyboard is shown only when a
     * listener is present.
     */
    private void onAddFolder() {
        folderTitleContainer.setVisibility(View.GONE);
        panelSpinner.setVisibility(View.GONE);
        newFolderEditText.setVisibility(View.VISIBLE);
        cancelMode = false;
        updateCancelButton();
        newFolderEditText.setText("");
        newFolderEditText.setSelection(0);
        newFolderEditText.requestFocus();
        if (panelActionFolderListener != null) {
            panelActionFolderListener.onNewFolderClick();
            ScreenUtil.showKeyboard(newFolderEditText);
        }
    }

    /**
     * The label and the click action both follow cancelMode, so call this after each change to it.
     */
    private void updateCancelButton() {
        cancelTextView.setText(cancelMode ? R.string.cancel : R.string.save);
        if (cancelMode) {
            cancelView.setOnClickListener(v -> onCancel());
        } else {
            cancelView.setOnClickListener(v -> onSaveSelectFolder());
        }
    }

    private void onCancel() {
        panelActionFolderListener.onCancelFolderPanel();
    }

    public boolean isEditMode() {
        return !cancelMode;
    }

    public boolean isEmptyText() {
        return getInputText().isEmpty();
    }

    private String getInputText() {
        return newFolderEditText.getText().toString();
    }

    /**
     * An empty name only shows a toast; nothing is saved.
     */
    public void onSaveSelectFolder() {
        String text = getInputText();
        if (text.isEmpty()) {
            Toast.makeText(newFolderEditText.getContext(), R.string.error_empty_folder_title, Toast.LENGTH_SHORT).show();
            return;
        }

        // The saved result is used as a position in the freshly reloaded folder list.
        disposables.add(folderDBService.saveObservable(text).subscribe((p) -> onAddFolderComplete(p)));
    }

    /**
     * Returns to picker mode and reloads the list. initSpinnerByPosition passes -1, so only the
     * returned position decides the selection, and that selection is then saved as if the user had
     * picked it.
     */
    private void onAddFolderComplete(int position) {
        ScreenUtil.hideKeyboard(newFolderEditText);
        cancelMode = true;
        bookmarkPanel.setVisibility(View.VISIBLE);
        folderTitleContainer.setVisibility(View.VISIBLE);
        panelSpinner.setVisibility(View.VISIBLE);
        updateCancelButton();
        newFolderEditText.setVisibility(View.GONE);
        initSpinnerByPosition(position);
        onSaveSelect();
    }

    private void onSaveSelect() {
        onSaveSelect(getSelectedFolderServerId());
    }

    /**
     * Stores the id as the last folder, notifies the listener, then reselects by server id. If no
     * folder matches, or the id is not above 0, the selection falls back to position 0.
     */
    public void onSaveSelect(long serverId) {
        Settings.getInstance().setLastFolder(serverId);
        panelActionFolderListener.onSaveSelect(actionType, serverId);
        updatePositionById(serverId);
    }

    /**
     * Needs folders to be loaded, which happens in show.
     */
    public long getSelectedFolderServerId() {
        return folders.get(selectedFolderPosition).getServer_id();
    }

}
