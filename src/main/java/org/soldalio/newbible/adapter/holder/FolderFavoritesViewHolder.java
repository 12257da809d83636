/*
 * Renders one favorited verse in a folder list, either as a bookmark, note, underline or color
 * highlight taken from the verse record, or as a single stored text span. updateView first resets
 * the state a recycled holder may carry. It then calls prepareActionView when the model has an
 * action type and prepareSpanView otherwise. Each of these fills the verse text, sets the folder
 * name and returns the date used for the time label. The chapter title and the optional folder row
 * are filled afterwards.
 */
package org.soldalio.newbible.adapter.holder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.annimon.stream.Stream;

import easy.bible.read.understand.simple.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.FolderCache;
import org.soldalio.newbible.util.DateUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.view.MarkerSpanTextView;

public class FolderFavoritesViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
    @BindView(R.id.iconView) View iconView;
    @BindView(R.id.bookmarkView) View bookmarkView;
    @BindView(R.id.noteView) View noteView;
    @BindView(R.id.noteTextView) TextView noteTextView;
    @BindView(R.id.chapterTextView) TextView chapterTextView;
    @BindView(R.id.dateTextView) TextView dateTextView;
    @BindView(R.id.textTextView)
    MarkerSpanTextView textTextView;
    @BindView(R.id.foldersView) View foldersView;
    @BindView(R.id.folderImageView) ImageView folderImageView;
    @BindView(R.id.foldersTextView) TextView foldersTextView;
    @BindView(R.id.divider) View divider;
    /**
     * When false, the folder row is hidden; it is fixed per holder at construction.
     */
    private boolean showFolder;
    public FolderFavoritesViewHolder(View itemView, LongClickListener longClickListener, boolean showFolder) {
        super(itemView);
        this.showFolder=showFolder;
        // The lambda returns false, so the long press is not consumed; with a null listener the
        // press is ignored.
        itemView.setOnLongClickListener(v -> {
            if (longClickListener!=null)longClickListener.onLongItemClick(getAdapterPosition());
            return false;
        });
        // The divider color follows the day or night setting read once here, and updateView does
        // not reapply it.
        int color = Settings.getInstance().isDayMode()?R.color.content_divider:R.color.divider_n;
        divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), color));
        prepareSettingsTextViewsColor(chapterTextView,dateTextView,textTextView);
    }

    @Override
    public void updateView(Object item) {
        // Holders are recycled, so the highlight and the icon, bookmark and note views of the
        // previous item are reset before new state is applied.
        clearView();
        TextViewModel textViewModel = (TextViewModel) item;
        if (textViewModel == null) return;
        long actionDate = 0;
        if (textViewModel.getActionType()!=null){
            actionDate = prepareActionView(textViewModel);
        }else  actionDate = prepareSpanView(textViewModel);
        // The title reads chapter name, chapter number and verse position, for example the name
        // followed by " 3:16" for chapter 3, position 16.
        String titleText = ChapterCache.getInstance().getChapterNameById(textViewModel.getText().getChapter_id()) + " " + textViewModel.getText().getChapter_num() +
                ":" + textViewModel.getText().getPosition();
        chapterTextView.setText(titleText);
        dateTextView.setText(DateUtil.getInstance().getActionTypeTime(actionDate,itemView.getContext()));
        foldersView.setVisibility(showFolder?View.VISIBLE:View.GONE);
        // The folder name was already written by the prepare step even when this row is hidden.
        if (!showFolder){
            return;
        }
        folderImageView.setImageResource(R.drawable.ic_folder_large);
    }

    private long prepareActionView(TextViewModel textViewModel) {
        // Span models are reset to an empty list so that only this action's own marking applies.
        textTextView.setSpanModels(new ArrayList<>());
        SpannableString s = SpannedUtil.fromHtml(textViewModel.getText().getText());
        long date = 0;
        // If the action type matches no case, date stays 0 and the folder text keeps whatever it
        // showed before.
        switch (textViewModel.getActionType()) {
            case BOOKMARK:
                iconView.setVisibility(View.VISIBLE);
                bookmarkView.setVisibility(View.VISIBLE);
                date = textViewModel.getText().getBookmark_date();
                setFolderName(textViewModel.getText().getBookmark_folder_id());
                break;
            case NOTE:
                noteView.setVisibility(View.VISIBLE);
                date = textViewModel.getText().getNote_date();
                // The note is wrapped in italic tags and parsed as HTML, so any markup inside the
                // note is also interpreted.
                noteTextView.setText(SpannedUtil.fromHtml("<i>"+textViewModel.getText().getNote()+"</i>"));
                setFolderName(textViewModel.getText().getNote_folder_id());
                break;
            case UNDERLINE:
                // The underline covers the whole verse text, from index 0 to its length.
                s.setSpan(new UnderlineSpan(),0,s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                date = textViewModel.getText().getUnderline_date();
                setFolderName(textViewModel.getText().getUnderline_folder_id());
                break;
            case COLOR:
                // The stored highlight goes to the text view with offset 0 instead of being set as
                // a span on s.
                textTextView.setHighlight(textViewModel.getText().getHighlight(), 0);
                date = textViewModel.getText().getHighlight_date();
                setFolderName(textViewModel.getText().getHighlight_folder_id());
        }
        textTextView.setText(s);
        return date;
    }
    private long prepareSpanView(TextViewModel textViewModel){
        SpannableString s = SpannedUtil.fromHtml(textViewModel.getText().getText());
        List<TextSpan> list = new ArrayList<>();
        list.add(textViewModel.getTextSpan());
        textTextView.setSpanModels(list);
        // Both the first-line offset and the underline offset are 0, so stored span positions are
        // used directly as indexes into the verse text.
        textTextView.setFirstLineOffsetLength(0);
        updateUnderlineSpanList(s,list,0);
        textTextView.setText(s);
        setFolderName(textViewModel.getTextSpan().getFolder_id());
        return textViewModel.getTextSpan().getDate();
    }

    /**
     * Adds one UnderlineSpan for each span whose action type is UNDERLINE, shifting its stored
     * positions by offset.
     */
    private void updateUnderlineSpanList(SpannableString spannableString, List<TextSpan> spanList,int offset){
        List<TextSpan>underlineTextSpans = Stream.of(spanList).filter(span ->
                span.getActionType() == ActionType.UNDERLINE).toList();
        for (TextSpan textSpan:underlineTextSpans){
            UnderlineSpan span = new UnderlineSpan();
            int start = textSpan.getStart_position()+offset;
            int end = textSpan.getEnd_position()+offset;
            // Positions are clamped to the text. With length 10 and stored positions 3..15, start
            // stays 3 and end becomes 9; a negative end also becomes length minus 1.
            if (start<0) start=0;
            if (start>spannableString.length()) start = spannableString.length()-1;
            if (end<0 || end>spannableString.length())end = spannableString.length()-1;
            // Any exception from setSpan, such as start landing after end, is caught, and that
            // span is skipped.
            try {
                spannableString.setSpan(span,start,end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }catch (Exception e){
            }
        }
    }



    /**
     * noteTextView and foldersTextView are not cleared here; they are only overwritten by the
     * paths that set them.
     */
    private void clearView(){
        textTextView.setHighlight(null,0);
        iconView.setVisibility(View.GONE);
        bookmarkView.setVisibility(View.GONE);
        noteView.setVisibility(View.GONE);
    }

    /**
     * The folder id is resolved to a display name through FolderCache.
     */
    private void setFolderName(long id){
        setFolderName(FolderCache.getInstance().getNameById(id));
    }

    /**
     * The name is italicized via HTML; by string concatenation, a null name would show as the text
     * null.
     */
    private void setFolderName(String name){
        foldersTextView.setText(SpannedUtil.fromHtml("<i>"+name+"</i>"));
    }
}
