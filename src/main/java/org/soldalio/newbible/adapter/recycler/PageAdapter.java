/*
 * Shows a chapter's verses and keeps a multi-selection of them by verse rank rather than by
 * adapter position. Clicks toggle ranks in selectedSet, binding marks selected verses, and the
 * setSelectionAction methods apply or clear bookmark, color, note or other actions on every
 * selected verse. getActionModel and getSelectColor sum up the current selection for the action
 * UI. Because selectedSet is a TreeSet, its last() is the highest selected rank. None of the
 * selection or action methods notify the view except clearSelectSet.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import easy.bible.read.understand.simple.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.soldalio.newbible.adapter.holder.BasePageViewHolder;
import org.soldalio.newbible.adapter.holder.TextPageViewHolder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.comparator.TextComparator;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.MarkerSpanTextView;

public class PageAdapter extends BaseRecyclerViewAdapter<Text, BasePageViewHolder> {
    private List<Text> textList;
    /**
     * Holds verse ranks, not positions, so a selection still matches the right verses after the
     * list is reloaded with the same ranks.
     */
    private TreeSet<Integer> selectedSet;
    private MarkerSpanTextView.MarkerSpanTextViewListener markerListener;

    public PageAdapter(List<Text> textList, OnItemClickListener listener, MarkerSpanTextView.MarkerSpanTextViewListener markerListener) {
        super(listener);
        this.textList = textList;
        // A null list is replaced with an empty one so getItemCount and the loops below never
        // dereference null.
        if (textList == null) {
            this.textList = new ArrayList<>();
        }
        selectedSet = new TreeSet<>();
        this.markerListener = markerListener;
    }

    /**
     * Empties the old list object before swapping in the new one; no change notification is sent.
     */
    public void setTextList(List<Text> textList) {
        if (this.textList != null) {
            this.textList.clear();
        }
        this.textList = textList;
    }

    @Override
    protected BasePageViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        BasePageViewHolder holder = null;
        // getItemViewType always returns item_page_text, so this branch is the one that creates
        // holders.
        if (viewType == R.layout.item_page_text) {
            holder = new TextPageViewHolder(v, markerListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BasePageViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        if (holder instanceof TextPageViewHolder) {
            Text model = getModel(position);
            // Selection is looked up by the model's rank, so the same verse stays highlighted even
            // if its position shifts.
            boolean isSelect = selectedSet.contains(model.getRank());
            ((TextPageViewHolder) holder).updateView(model, isSelect);
        }

    }

    @Override
    public Text getModel(int pos) {
        // Any position outside the list, including any position when the list is empty, yields
        // null instead of throwing.
        if (textList == null || textList.isEmpty()) {
            return null;
        }
        if (pos < 0 || pos >= textList.size()) {
            return null;
        }
        return textList.get(pos);
    }

    @Override
    public int getItemCount() {
        return textList.size();
    }

    public void clear() {
        // Holders created after this call get a null marker listener.
        markerListener = null;
        if (selectedSet != null) {
            selectedSet.clear();
        }
        if(textList!=null){
            textList.clear();
        }
    }

    /**
     * Toggles the rank: a first call selects it, a second deselects it. The caller has to refresh
     * the row itself.
     */
    public void onItemClickEvent(int rank) {
        if (selectedSet == null) {
            selectedSet = new TreeSet<>();
        }
        if (selectedSet.contains(rank)) {
            selectedSet.remove(rank);
        } else {
            selectedSet.add(rank);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_page_text;
    }

    /**
     * Each of these selection methods walks the whole text list and touches only verses whose rank
     * is in selectedSet, passing the value to the matching Text overload.
     */
    public void setSelectionActionAddType(ActionType type, long folderId) {
        for (Text text : textList) {
            if (!selectedSet.contains(text.getRank())) {
                continue;
            }
            text.setActionType(type, folderId);
        }
    }

    public void setSelectionActionAddColor(ColorUtil.ActionColor actionColor, long folderId) {
        for (Text text : textList) {
            if (!selectedSet.contains(text.getRank())) {
                continue;
            }
            text.setActionType(actionColor, folderId);
        }

    }

    public void setSelectionActionAddNote(String note, long folderId) {
        for (Text text : textList) {
            if (!selectedSet.contains(text.getRank())) {
                continue;
            }
            text.setActionType(note, folderId);
        }
    }

    public void setSelectionActionClearType(ActionType type) {
        for (Text text : textList) {
            if (!selectedSet.contains(text.getRank())) {
                continue;
            }
            text.clearActionType(type);
        }

    }

    public void setSelectionActionClearAll() {
        for (Text text : textList) {
            if (!selectedSet.contains(text.getRank())) {
                continue;
            }
            text.clearAllType();
        }
    }

    /**
     * The result is sorted with TextComparator, not in list order.
     */
    public List<Text> getSelectedList() {
        if(selectedSet==null||selectedSet.isEmpty()){
            return new ArrayList<>();
        }

        List<Text> ret = new ArrayList<>();
        for (Text text : textList) {
            if (!selectedSet.contains(text.getRank())) {
                continue;
            }
            ret.add(text);
        }
        Collections.sort(ret, new TextComparator());
        return ret;
    }

    /**
     * Creates the set if it is null, so later calls can use it directly.
     */
    public boolean isEmptySelectedSet(){
        if(selectedSet==null){
            selectedSet = new TreeSet<>();
        }
        return selectedSet.isEmpty();
    }

    public boolean isSelectByPosition(int pos) {
        // Rows without a model or without a rank count as not selected, which avoids unboxing a
        // null rank.
        if (getModel(pos) == null || getModel(pos).getRank() == null) return false;
        return isSelect(getModel(pos).getRank());
    }

    public boolean isSelect(int rank) {
        return selectedSet.contains(rank);
    }

    public Text getModelBySelectRank(int rank) {
        for (Text text : textList) {
            if (text.getRank() == rank) {
                return text;
            }
        }
        return null;
    }

    /**
     * The returned model is a new Text, not one from the list, so setting flags on it leaves the
     * verses unchanged.
     */
    public Text getActionModel() {
        Text model = getSelectTextFromLastItem();
        if (model == null) {
            return null;
        }
        // Merge the actions of all selected verses into one model
        for (Text text : textList) {
            if (!selectedSet.contains(text.getRank())) {
                continue;
            }
            // Flags are OR-ed across the selection; note and highlight values are overwritten in
            // list order, so the last selected verse in the list that has them wins.
            if (text.isBookmark()) {
                model.setBookmark(true);
            }
            if (text.isNote()) {
                model.setNote(text.getNote());
            }
            if (text.isUnderline()) {
                model.setUnderline(true);
            }
            if (text.isHighlight()) {
                model.setHighlight(text.getHighlight());
            }
        }

        return model;
    }

    private Text getSelectTextFromLastItem() {
        // The rank comes from the highest selected rank, or 0 if no verse in the list has that
        // rank.
        Text text = new Text();
        if (selectedSet == null || selectedSet.isEmpty()) {
            return null;
        }
        Text model = getModelBySelectRank(selectedSet.last());
        prepareSingleModel(text, model);
        text.setRank(model != null ? model.getRank() : 0);
        return text;
    }

    // Folder ids are only kept when exactly one verse is selected
    private void prepareSingleModel(Text text, Text model) {
        // A folder id is copied only when exactly one verse is selected and that verse has the
        // action; otherwise it is set to -1. For example, two selected verses always give -1 for
        // all four folder ids.
        boolean isSingle = selectedSet.size() == 1;
        isSingle = isSingle && model != null;
        text.setNote_folder_id(isSingle ? (model.isNote() ? model.getNote_folder_id() : -1L) : -1L);
        text.setBookmark_folder_id(isSingle ? (model.isBookmark() ? model.getBookmark_folder_id() : -1L) : -1L);
        text.setHighlight_folder_id(isSingle ? (model.isHighlight() ? model.getHighlight_folder_id() : -1L) : -1L);
        text.setUnderline_folder_id(isSingle ? (model.isUnderline() ? model.getUnderline_folder_id() : -1L) : -1L);
    }

    public int getLastSelectPosition() {
        // TreeSet.last throws NoSuchElementException on an empty set, and that exception is caught
        // here and turned into -1, the same result as when no verse has that rank.
        try {
            int lastRank = selectedSet.last();
            for (int i = 0; i < textList.size(); i++) {
                if (textList.get(i).getRank() == lastRank) {
                    return i;
                }
            }
        } catch (Exception e) {
            return -1;
        }
        return -1;
    }

    public Text getLastSelectModel() {
        if(selectedSet==null||selectedSet.isEmpty()){
            return null;
        }
        return getModelBySelectRank(selectedSet.last());
    }

    public void clearSelectSet() {
        clearSelectSet(true);
    }

    /**
     * Clears the old set and then swaps in a new one, so any set handed out earlier by
     * getSelectedSet no longer tracks the selection.
     */
    public void clearSelectSet(boolean isNotify) {
        if(selectedSet!=null) {
            selectedSet.clear();
        }
        selectedSet=new TreeSet<>();
        if(!isNotify){
            return;
        }
        // Exceptions thrown by notifyDataSetChanged, for example during a layout pass, are
        // swallowed and the selection stays cleared.
        try {
            notifyDataSetChanged();
        }catch (Exception e){
            return;
        }
    }

    /**
     * Returns the live set, not a copy, so changes made by the caller affect selection and
     * binding.
     */
    public Set<Integer> getSelectedSet() {
        if(selectedSet==null){
            selectedSet=new TreeSet<>();
        }
        return selectedSet;
    }

    public int getPositionById(long textId) {
        for (int i = 0; i < textList.size(); i++) {
            if (textList.get(i).getId() == textId) {
                return i;
            }
        }
        return -1;
    }

    // Returns the common highlight color of the selection, or null if it differs
    public ColorUtil.ActionColor getSelectColor() {
        // Example: two selected verses highlighted with the same color return that color; if one
        // is not highlighted or the colors differ, the result is null.
        if(selectedSet==null||selectedSet.isEmpty()){
            return null;
        }
        ColorUtil.ActionColor currentColor = null;
        for (Text text : textList) {
            if (!selectedSet.contains(text.getRank())) {
                continue;
            }
            if (!text.isHighlight()) {
                return null;
            }
            ColorUtil.ActionColor highlightColor = ColorUtil.getColorByPosition(text.getHighlight());
            if (currentColor != null && highlightColor != currentColor) {
                return null;
            }
            currentColor = highlightColor;
        }
        return currentColor;
    }

}
