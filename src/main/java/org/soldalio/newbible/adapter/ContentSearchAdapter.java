/*
 * Shows the TITLE column of each cursor row in an inflated search item view, and picks the
 * background drawable and text color from the day/night setting every time a row is bound. The
 * cursor has to carry an _id column, which getItemId reads, and a TITLE column, which both
 * bindView and getItemText read.
 */
package org.soldalio.newbible.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class ContentSearchAdapter extends CursorAdapter {

    public ContentSearchAdapter(Context context, Cursor cursor){
        // Flag 0 registers no content observer and asks for no auto-requery, so changes to the
        // underlying data are not picked up by themselves.
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_toolbar_search, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView tv = view.findViewById(R.id.titleTextView);
        tv.setText(cursor.getString(cursor.getColumnIndex("TITLE")));
        // Read on each bind, so rows bound after a mode switch take the new look.
        boolean isDay = Settings.getInstance().isDayMode();
        view.findViewById(R.id.itemBackground).setBackgroundResource(isDay ? 
                R.drawable.common_note_item_bg : R.drawable.last_item_bg_n);
        ColorUtil.getInstance().setTextColor(tv,
                isDay ? R.color.content_button_text : R.color.content_button_text_last);
    }

    @Override
    public long getItemId(int position) {
        // getItem returns the cursor already moved to this position, or null when no valid cursor
        // is loaded; -1 is then returned as the id.
        Cursor cursor = (Cursor) getItem(position);
        if (cursor == null){
            return -1;
        }
        return cursor.getLong(cursor.getColumnIndex("_id"));
    }

    public String getItemText(int position){
        Cursor cursor = (Cursor) getItem(position);
        if (cursor == null){
            // With no cursor loaded, callers get an empty string rather than null.
            return "";
        }
        return cursor.getString(cursor.getColumnIndex("TITLE"));
    }
}
