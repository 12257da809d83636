/*
 * Gives RecyclerView adapters a shared base: a subclass supplies its holders through
 * doCreateViewHolder and its rows through getModel. This class wires each row click to one
 * position-based listener and passes each bound row's model to the holder's updateView.
 * BaseViewHolder binds views with ButterKnife and applies the page background and text colors from
 * the settings. Static helpers add item decorations that pad only the first or last rows.
 */
package org.soldalio.newbible.adapter.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public abstract class BaseRecyclerViewAdapter<M, VH extends BaseRecyclerViewAdapter.BaseViewHolder> extends RecyclerView.Adapter<VH> {

    protected OnItemClickListener mOnItemClickListener;

    public BaseRecyclerViewAdapter(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        // With no listener passed, a subclass may supply one by overriding getOnItemClickListener;
        // that call runs inside this constructor, before any subclass field is assigned.
        if (onItemClickListener == null) {
            this.mOnItemClickListener = getOnItemClickListener();
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int modelType) {
        VH baseViewHolder = doCreateViewHolder(viewGroup, modelType);
        // One listener per holder, set at creation; the listener field and the position are both
        // read at click time, so rebinding to another row or changing mOnItemClickListener needs
        // no new listener.
        baseViewHolder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                // NO_POSITION means the holder no longer maps to a row, such as while it is being
                // removed, so the tap is dropped.
                if (baseViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onClick(baseViewHolder.getAdapterPosition());
                }
            }
        });
        return baseViewHolder;
    }

    protected OnItemClickListener getOnItemClickListener() {
        return null;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // getModel may return null, as for ContentRootAdapter's divider row, so updateView must
        // accept it.
        holder.updateView(getModel(position));
    }

    protected abstract VH doCreateViewHolder(ViewGroup viewGroup, int modelType);

    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {

        protected Context mContext;

        public BaseViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            // Binding comes before prepareBackground so an overridden getBackgroundView can return
            // a bound view.
            ButterKnife.bind(this, itemView);
            prepareBackground();
        }

        private void prepareBackground() {
            View backgroundView = getBackgroundView();
            // Holders without a background view keep the layout's own background.
            if (backgroundView == null) return;
            backgroundView.setBackgroundColor(Settings.getInstance().getPageBgColor());
        }

        protected View getBackgroundView() {
            return null;
        }

        public abstract void updateView(Object model);

        protected void prepareSettingsTextViewsColor(TextView... textViews) {
            prepareSettingsTextColor(textViews);
        }

        protected void prepareSettingsTextColor(TextView[] textViews) {
            // A null array is skipped; each element goes to the single-view overload, so
            // overriding that one changes every call.
            if(textViews == null)
                return;
            for (int i=0; i< textViews.length; i++)
                prepareSettingsTextColor(textViews[i]);
        }

        protected void prepareSettingsTextColor(TextView textView) {
            SettingsTextStyleUtil.prepareSettingsTextColor(textView);
        }
    }

    public abstract M getModel(int position);


    public interface OnItemClickListener {
        void onClick(int position);
    }

    public static ActionBottomSpaceDecoration addBottomSpaceDecoration(RecyclerView recyclerView, int spaceHeight) {
        ActionBottomSpaceDecoration actionBottomSpaceDecoration = new ActionBottomSpaceDecoration(spaceHeight);
        recyclerView.addItemDecoration(actionBottomSpaceDecoration);
        return actionBottomSpaceDecoration;
    }

    public static ActionTopSpaceDecoration addTopSpaceDecoration(RecyclerView recyclerView, int spaceHeight) {
        ActionTopSpaceDecoration actionTopSpaceDecoration = new ActionTopSpaceDecoration(spaceHeight);
        recyclerView.addItemDecoration(actionTopSpaceDecoration);
        return actionTopSpaceDecoration;
    }

    public static ActionTopSpaceDecoration addTopSpaceDecoration(RecyclerView recyclerView, int spaceHeight, int spanCount) {
        ActionTopSpaceDecoration actionTopSpaceDecoration = new ActionTopSpaceDecoration(spaceHeight, spanCount);
        recyclerView.addItemDecoration(actionTopSpaceDecoration);
        return actionTopSpaceDecoration;
    }

    public static class ActionBottomSpaceDecoration extends RecyclerView.ItemDecoration {

        protected int mBottomSpace;

        public ActionBottomSpaceDecoration(int bottomSpace) {
            super();
            this.mBottomSpace = bottomSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            final int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // Only the last adapter item gets the space: with 10 items only position 9 does. The
            // space is added to any offset already set rather than replacing it.
            if (position != state.getItemCount() - 1) {
                return;
            }

            outRect.bottom += mBottomSpace;

        }
    }

    public static class ActionTopSpaceDecoration extends RecyclerView.ItemDecoration {

        protected int mTopSpace;
        /**
         * 0 means a plain list, where only position 0 gets the top space.
         */
        private int spanCount = 0;

        public ActionTopSpaceDecoration(int topSpace) {
            super();
            this.mTopSpace = topSpace;
        }

        public ActionTopSpaceDecoration(int topSpace, int spanCount) {
            this.mTopSpace = topSpace;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            final int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // In a grid the whole first row needs the space: with spanCount 3, positions 0, 1 and
            // 2 each get it and position 3 does not.
            if (position == 0) {
                outRect.top += mTopSpace;
            } else if (spanCount > 0 && position < spanCount) {
                outRect.top += mTopSpace;
            }
        }
    }
}
