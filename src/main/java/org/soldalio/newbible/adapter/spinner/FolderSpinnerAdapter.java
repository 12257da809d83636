/*
 * Spinner adapter over Folder objects that shows each folder's title in both the closed view and
 * the drop-down, using a shared default title for the folder whose id is 0. It can also find a
 * folder's position from its server id.
 */
package org.soldalio.newbible.adapter.spinner;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import easy.bible.read.understand.simple.R;

import java.util.List;

import org.soldalio.newbible.dao.model.Folder;

public class FolderSpinnerAdapter extends BaseSpinnerAdapter {
    public FolderSpinnerAdapter(Context context, List folders) {
        super(context, folders, R.layout.item_folder_spinner_view);
    }

    @Override
    protected void onBindView(int position, View view) {
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        titleTextView.setText(getTitle(position));
    }

    @Override
    protected void onBindDropDownView(int position, View view) {
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        titleTextView.setText(getTitle(position));
    }

    private String getTitle(int position) {
        Folder folder = (Folder) getItem(position);
        // A folder with id 0 shows the localized default title instead of its own title.
        return folder.getId() != 0 ? folder.getTitle() : getContext().getResources().getString(R.string.default_folder_title);
    }

    /**
     * Matches on server id rather than local id. An id of zero or less, or one not found, returns
     * defaultPosition unchanged.
     */
    public int getPositionById(long id, int defaultPosition) {
        int position = defaultPosition;
        if(id > 0){
            for(int i=0; i<getCount(); i++){
                if(((Folder) getItem(i)).getServer_id() == id){
                    position = i;
                    break;
                }
            }
        }
        return position;
    }
}
