/*
 * Lays out favourite chapter cells in a grid of spanCount columns and sets each cell's margins as
 * it is bound. The first spanCount*pairedRowCount positions fill whole rows, getting the small
 * margin on the outer side: left for column 0, right otherwise. A cell after those rows gets one
 * extra column width of margin, so it sits alone in a single column. updateModelCount changes the
 * count of one entry in place and refreshes only that row.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import easy.bible.read.understand.simple.R;

import java.util.List;

import org.soldalio.newbible.adapter.holder.FavoritesBookViewHolder;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.util.ScreenUtil;

public class FavoritesBookAdapter extends BaseRecyclerViewAdapter {

    private List<ChapterViewModel> models;
    private int spanCount;
    private int rightColumnSize;
    private int margin;
    private int pairedRowCount;

    public FavoritesBookAdapter(List<ChapterViewModel> models,OnItemClickListener clickListener,  int spanCount,
                                int rightColumnSize) {
        super(clickListener);
        this.models = models;
        this.spanCount = spanCount;
        this.rightColumnSize = rightColumnSize;
        // Example: with 7 items and rightColumnSize 3 the value is min(3, 4) = 3. With 2 items it
        // is -1, so every position goes to the else branch when binding, unless rightColumnSize is
        // 0. It is computed only once, so it does not follow later changes in list size.
        pairedRowCount = Math.min(rightColumnSize, models.size()-rightColumnSize);
    }

    @Override
    protected FavoritesBookViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // Read once, at the first holder creation. Creation always comes before binding, so margin
        // is set before any bind uses it.
        if (margin==0) margin = parent.getContext().getResources().getDimensionPixelOffset(R.dimen.indent_ssmall);
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new FavoritesBookViewHolder(view);
    }

    @Override
    public ChapterViewModel getModel(int position) {
        if(models==null || models.isEmpty() || position<0 || position>=models.size()){
            return null;
        }
        return models.get(position);
    }


    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_favorites_book;
    }

    public List<ChapterViewModel> getModels(){
        return models;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both bind entry points cast and route to the typed overload, so the margin logic runs
        // whichever one the framework or base class calls.
        onBindViewHolder((FavoritesBookViewHolder)holder,position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        onBindViewHolder((FavoritesBookViewHolder)holder,position);
    }

    public void onBindViewHolder(FavoritesBookViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder,position);
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
        // With spanCount 2 and pairedRowCount 3, positions 0 to 5 take this branch. Even positions
        // get a left margin and odd ones a right margin.
        if(rightColumnSize==0 || position<spanCount* pairedRowCount){
            if(position%spanCount==0) param.setMargins(margin,0,0,0);
            else param.setMargins(0,0,margin,0);

        }else{
            int screenWidth = ScreenUtil.getInstance().getScreenWidth();
            // Items past the paired rows get one column width of screenWidth/spanCount as extra
            // margin. That margin goes on the right when pairedRowCount reached rightColumnSize,
            // otherwise on the left.
            if(pairedRowCount>=rightColumnSize){
                param.setMargins(margin,0,screenWidth/spanCount,0);
            }else{
                param.setMargins(screenWidth/spanCount,0,margin,0);
            }
        }
    }

    /**
     * Matches by chapter id using longValue, so the ids are compared as numbers and not as object
     * references. It stops at the first match and notifies that row only when the count actually
     * changed.
     */
    public void updateModelCount(ChapterViewModel updateModel) {
        for (int i = 0; i < models.size(); i++) {
            if(updateModel.getChapter().getId().longValue()==models.get(i).getChapter().getId().longValue()) {
                if(models.get(i).getCount()!=updateModel.getCount()){
                    models.get(i).setCount(updateModel.getCount());
                    notifyItemChanged(i);
                }
                break;
            }
        }
    }

}
