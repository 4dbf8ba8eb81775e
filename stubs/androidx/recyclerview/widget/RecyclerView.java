// Stand-in for AndroidX RecyclerView: binds one holder per item and stacks the item views in the layout manager's orientation.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    private Adapter adapter;
    private LinearLayoutManager layoutManager;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    // True while the adapter binds; notifications arriving then are run after the pass.
    private boolean binding;
    private boolean pending;
    private int scrollTarget = -1;
    private final Runnable refresher = new Runnable() {
        @Override
        public final void run() {
            refresh();
        }
    };

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        removeAllViews();
        this.holders.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        refresh();
    }

    /** Scrolls so that the item at this position starts the visible area. */
    public void scrollToPosition(int position) {
        this.scrollTarget = position;
        requestLayout();
    }

    // One holder per item: surplus holders go, missing ones are created, then every item is bound.
    private void refresh() {
        // A notification during binding is queued here, unlike RecyclerView, which throws
        // IllegalStateException when notified while computing a layout.
        if (this.binding) {
            this.pending = true;
            return;
        }
        this.binding = true;
        try {
            int count = this.adapter == null ? 0 : this.adapter.getItemCount();
            while (this.holders.size() > count) {
                this.holders.remove(this.holders.size() - 1);
                removeViewAt(getChildCount() - 1);
            }
            while (this.holders.size() < count) {
                // The view type is always 0 here, unlike RecyclerView, which passes the adapter's
                // getItemViewType for the position.
                ViewHolder holder = this.adapter.onCreateViewHolder(this, 0);
                this.holders.add(holder);
                addView(holder.itemView);
            }
            for (int i = 0; i < this.holders.size() && i < this.adapter.getItemCount(); i++) {
                bind(i);
            }
        } finally {
            this.binding = false;
        }
        afterPass();
    }

    private void itemChanged(int position) {
        if (this.binding || this.adapter.getItemCount() != this.holders.size()) {
            refresh();
            return;
        }
        if (position < 0 || position >= this.holders.size()) {
            return;
        }
        this.binding = true;
        try {
            bind(position);
        } finally {
            this.binding = false;
        }
        afterPass();
    }

    private void bind(int position) {
        ViewHolder holder = this.holders.get(position);
        holder.position = position;
        this.adapter.onBindViewHolder(holder, position);
    }

    // A notification during the pass, or an item list changed by binding, takes another pass once
    // the current call has returned.
    private void afterPass() {
        int count = this.adapter == null ? 0 : this.adapter.getItemCount();
        if (this.pending || count != this.holders.size()) {
            this.pending = false;
            post(this.refresher);
        }
    }

    private boolean isVertical() {
        // With no layout manager this lays out vertically, unlike RecyclerView, which then skips
        // layout and shows no items.
        return this.layoutManager == null || this.layoutManager.orientation == LinearLayout.VERTICAL;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean vertical = isVertical();
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int along = 0;
        int across = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, vertical ? widthMeasureSpec : unspecified, 0, vertical ? unspecified : heightMeasureSpec, 0);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int height = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            along += vertical ? height : width;
            across = Math.max(across, vertical ? width : height);
        }
        int width = (vertical ? across : along) + getPaddingLeft() + getPaddingRight();
        int height = (vertical ? along : across) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        boolean vertical = isVertical();
        int offset = vertical ? getPaddingTop() : getPaddingLeft();
        int[] starts = new int[getChildCount()];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            starts[i] = offset;
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = vertical ? getPaddingLeft() + params.leftMargin : offset + params.leftMargin;
            int childTop = vertical ? offset + params.topMargin : getPaddingTop() + params.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            offset = vertical ? child.getBottom() + params.bottomMargin : child.getRight() + params.rightMargin;
        }
        if (this.scrollTarget >= 0 && starts.length > 0) {
            int start = starts[Math.min(this.scrollTarget, starts.length - 1)] - (vertical ? getPaddingTop() : getPaddingLeft());
            int end = offset + (vertical ? getPaddingBottom() : getPaddingRight());
            int scroll = Math.max(0, Math.min(start, end - (vertical ? bottom - top : right - left)));
            scrollTo(vertical ? 0 : scroll, vertical ? scroll : 0);
            this.scrollTarget = -1;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams params) {
        return new MarginLayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams params) {
        return params instanceof MarginLayoutParams;
    }

    public abstract static class Adapter {
        // The RecyclerView showing this adapter, told when its data changes.
        private RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        /** Every item is bound again. */
        public final void notifyDataSetChanged() {
            if (this.recyclerView != null) {
                // Binds at once, unlike RecyclerView, which only marks its data stale and rebinds
                // on the next layout pass.
                this.recyclerView.refresh();
            }
        }

        /** The item at this position is bound again. */
        public final void notifyItemChanged(int position) {
            if (this.recyclerView != null) {
                this.recyclerView.itemChanged(position);
            }
        }
    }

    /** One item view and the adapter position it was last bound to. */
    public abstract static class ViewHolder {
        public final View itemView;
        private int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return this.position;
        }
    }
}
