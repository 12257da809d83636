/*
 * Keeps this panel positioned over one row of a RecyclerView as the list scrolls. setRecyclerView
 * attaches a scroll listener that calls updateAndHandlePosition on every scroll, and onSizeChanged
 * records the panel's own height and repositions it. The row index in currentPosition and the
 * value of actionMode decide whether the panel is centred on that row, centred over the whole
 * list, or moved above the top edge.
 */
package org.soldalio.newbible.view.actionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class PanelViewScroller extends RelativeLayout {

    protected int currentPosition;
    /**
     * Panel height taken from onSizeChanged. It stays 0 until the first layout, so before then
     * hideY is -100.
     */
    private int height;

    protected ActionMode actionMode;

    private RecyclerView recyclerView;

    /**
     * Kept in a field so the same instance can be removed when the list changes or
     * clearOnScrollListener runs.
     */
    private RecyclerView.OnScrollListener onScrollListener =  new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            updateAndHandlePosition();
        }
    };

    public PanelViewScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the layout as children of this view and binds the annotated fields, so call it
     * before any bound view is used.
     */
    public void setViewsToUse(@LayoutRes int layoutResID) {
        LayoutInflater.from(getContext()).inflate(layoutResID, this, true);
        ButterKnife.bind(this, this);
    }

    protected void onUpdateItemPosition(int pos){
        currentPosition = pos;
    }

    /**
     * Has no effect until a RecyclerView is set. In FULL mode the panel is centred over the whole
     * list: a list of 1000 and a panel of 200 give y = 400.
     */
    protected void updateAndHandlePosition(){

        if (recyclerView == null) {
            return;
        }
        if (actionMode == ActionMode.FULL){
            setY((recyclerView.getMeasuredHeight() - getMeasuredHeight()) / 2f);
            return;
        }

        final LinearLayoutManager linearLayoutManager = getLinearLayoutManager();
        // Places the panel wholly above the visible area with a 100 px margin: a height of 150
        // gives -250.
        float hideY = - 100 - height;

        // findViewByPosition returns null when the row is not laid out, for example when it is
        // scrolled off screen, and the panel is then hidden.
        if (linearLayoutManager.findViewByPosition(currentPosition) == null) {
            setY(hideY);
        } else {
            if (actionMode != ActionMode.FULL) {
                int itemTop = linearLayoutManager.findViewByPosition(currentPosition).getTop();
                // Centres the panel on the row. Top 300, bottom 500 and panel 100 give offset 50,
                // so y = 350. A panel taller than its row gives a negative offset.
                double centerOffset = (linearLayoutManager.findViewByPosition(currentPosition).getBottom() - itemTop - height) / 2.0;
                setY((float) (itemTop + centerOffset));
            } else {
                setY(0);
                setX(0);
            }
        }
    }

    protected LinearLayoutManager getLinearLayoutManager() {
        return (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    /**
     * Moves the scroll listener from the old list to the new one. Passing the same list does
     * nothing, and passing null only detaches. Nothing is repositioned here; the panel moves at
     * the next scroll or size change.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != recyclerView) {
            if (this.recyclerView != null) {
                this.recyclerView.removeOnScrollListener(onScrollListener);
            }
            this.recyclerView = recyclerView;
            if(recyclerView == null){
                return;
            }
            this.recyclerView.addOnScrollListener(onScrollListener);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored before updateAndHandlePosition because both the hide offset and the centring use
        // it.
        height = h;
        updateAndHandlePosition();
    }

    public void hide(){
        setVisibility(View.GONE);
    }

    public boolean isShow(){
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Detaches and drops both the list and the listener. It is final, so subclasses cannot change
     * this teardown.
     */
    protected final void clearOnScrollListener(){
        if(recyclerView != null) {
            if (onScrollListener != null) {
                recyclerView.removeOnScrollListener(onScrollListener);
            }
            recyclerView = null;
        }
        onScrollListener = null;
    }
}
