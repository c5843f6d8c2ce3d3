// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX RecyclerView, served only as an
// AAR): a ViewGroup that creates and binds a holder for every item its adapter gives and lays the
// items out in its grid layout manager's columns, row by row; any change the adapter reports binds
// them all again. Its nested types keep the obfuscated names the app uses: g_2 Adapter, d0
// ViewHolder, v Recycler, a0 State, p LayoutParams.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final v recycler = new v();
    private final a0 state = new a0();
    private LayoutManager layout;
    private g_2<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        layout.view = this;
        requestLayout();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    public void setAdapter(g_2<?> adapter) {
        if (this.adapter != null) {
            this.adapter.view = null;
        }
        this.adapter = adapter;
        adapter.view = this;
        rebind();
    }

    private void rebind() {
        removeAllViews();
        state.itemCount = adapter.getItemCount();
        for (int i = 0; i < state.itemCount; i++) {
            addView(adapter.bind(this, i).itemView);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (layout == null) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        // As in the library, the layout manager measures first; unless both sizes are exact, the
        // size then comes from the items.
        layout.a1(recycler, state, widthSpec, heightSpec);
        int width = MeasureSpec.getSize(widthSpec);
        int height = grid(width, false);
        if (MeasureSpec.getMode(widthSpec) != MeasureSpec.EXACTLY || MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(height, heightSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        grid(r - l, true);
    }

    /** Measures the items into the columns (or, with place, lays them out); returns the height taken. */
    private int grid(int width, boolean place) {
        int spans = layout instanceof GridLayoutManager ? ((GridLayoutManager) layout).Z2() : 1;
        int cell = (width - getPaddingLeft() - getPaddingRight()) / spans;
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            p lp = (p) child.getLayoutParams();
            Rect inset = lp.decorInsets;
            if (!place) {
                inset.setEmpty();
                for (ItemDecoration decoration : decorations) {
                    Rect offsets = new Rect();
                    decoration.getItemOffsets(offsets, child, this, state);
                    inset.set(inset.left + offsets.left, inset.top + offsets.top, inset.right + offsets.right, inset.bottom + offsets.bottom);
                }
                child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                                inset.left + inset.right + lp.leftMargin + lp.rightMargin, lp.width),
                        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                                inset.top + inset.bottom + lp.topMargin + lp.bottomMargin, lp.height));
            }
            if (i % spans == 0) {
                top += rowHeight;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + (i % spans) * cell + inset.left + lp.leftMargin;
            int childTop = top + inset.top + lp.topMargin;
            if (place) {
                child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            }
            rowHeight = Math.max(rowHeight, childTop - top + child.getMeasuredHeight() + lp.bottomMargin + inset.bottom);
        }
        return top + rowHeight + getPaddingBottom();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new p(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new p(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams lp) {
        return new p(lp);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams lp) {
        return lp instanceof p;
    }

    /** Adapter. */
    public abstract static class g_2<VH extends d0> {
        RecyclerView view;

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public final void notifyDataSetChanged() {
            if (view != null) {
                view.rebind();
            }
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }

        final VH bind(ViewGroup parent, int position) {
            VH holder = onCreateViewHolder(parent, getItemViewType(position));
            holder.position = position;
            onBindViewHolder(holder, position);
            return holder;
        }
    }

    /** ViewHolder. */
    public abstract static class d0 {
        public final View itemView;
        int position = -1;

        public d0(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView view;

        /** onMeasure: by default takes the sizes the parent offers. */
        public void a1(v recycler, a0 state, int widthSpec, int heightSpec) {
            C1(MeasureSpec.getSize(widthSpec), MeasureSpec.getSize(heightSpec));
        }

        /** setMeasuredDimension of the RecyclerView. */
        public void C1(int width, int height) {
            view.setMeasuredDimension(width, height);
        }

        /** getItemCount. */
        public int Z() {
            return view.adapter == null ? 0 : view.adapter.getItemCount();
        }

        /** getPaddingBottom. */
        public int e0() {
            return view.getPaddingBottom();
        }

        /** getPaddingLeft. */
        public int f0() {
            return view.getPaddingLeft();
        }

        /** getPaddingRight. */
        public int g0() {
            return view.getPaddingRight();
        }

        /** getPaddingTop. */
        public int h0() {
            return view.getPaddingTop();
        }
    }

    public abstract static class ItemDecoration {
        /** Space around an item's view, added to its cell. */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, a0 state) {
        }
    }

    /** Recycler. Every item keeps its bound view as a child, so a view handed out is that child. */
    public final class v {
        /** getViewForPosition. */
        public View o(int position) {
            return getChildAt(position);
        }

        /** recycleView: the item's view stays bound in place, so there is nothing to take back. */
        public void B(View view) {
        }
    }

    /** State. */
    public static class a0 {
        int itemCount;

        /** getItemCount. */
        public int b() {
            return itemCount;
        }
    }

    /** LayoutParams, with the insets the item decorations ask for. */
    public static class p extends MarginLayoutParams {
        final Rect decorInsets = new Rect();

        p(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        p(LayoutParams source) {
            super(source);
        }
    }
}
