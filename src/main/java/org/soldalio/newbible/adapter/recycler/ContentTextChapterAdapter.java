/*
 * Shows chapter rows in a recycler list, with all data read from a database cursor that the caller
 * supplies through setCursor and later closes with closeCursor. The model for each row is the
 * verse position taken from the cursor's Position column, and getRank reads the Rank column of the
 * same row. The row count follows the cursor, so a null cursor gives an empty list.
 */
package org.soldalio.newbible.adapter.recycler;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.adapter.holder.ContentTextViewHolder;
import org.soldalio.newbible.dao.db.TextDao;

public class ContentTextChapterAdapter extends BaseRecyclerViewAdapter{

    private Cursor cursor;

    public ContentTextChapterAdapter(OnItemClickListener clickListener){
        super(clickListener);
    }

    @Override
    protected ContentTextViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_sub_chapter, parent, false);
        return new ContentTextViewHolder(view);
    }


    @Override
    public Integer getModel(int position) {
        // Falls back to 0 when no cursor is set or it is already closed, so binding after
        // closeCursor does not read a dead cursor.
        int versePosition = 0;
        if(cursor!=null && !cursor.isClosed()) {
            // getModel and getRank both move this one shared cursor, so any read after either call
            // sees the row it moved to.
            cursor.moveToPosition(position);
            versePosition = cursor.getInt(cursor.getColumnIndexOrThrow(TextDao.Properties.Position.name));
        }
        return versePosition;
    }

    /**
     * Unlike getModel, this has no null or closed check, so callers need an open cursor set first.
     */
    public int getRank(int position){
        cursor.moveToPosition(position);
        return cursor.getInt(cursor.getColumnIndexOrThrow(TextDao.Properties.Rank.name));
    }

    @Override
    public int getItemCount() {
        if(cursor==null) return 0;
        return cursor.getCount();
    }


    /**
     * The old cursor is neither closed nor checked here, and the adapter is not notified, so the
     * caller must close the old cursor and refresh the list.
     */
    public void setCursor(Cursor cursor){
        this.cursor = cursor;
    }

    public void closeCursor(){
        if(cursor==null) return;
        cursor.close();
    }

    public boolean isCloseCursor(){
        return cursor==null || cursor.isClosed();
    }


}
