// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX RecyclerView, served only as an
// AAR): a ViewGroup that creates and binds a holder for every item its adapter gives and lays the
// items out in its grid layout manager's columns, row by row; any change the adapter reports binds
// them all again.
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
    private final Recycler recycler = new Recycler();
    private final State state = new State();
    private LayoutManager layout;
    private Adapter<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        // A null layout manager throws here, where the library accepts null to detach the current
        // one.
        layout.view = this;
        requestLayout();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.view = null;
        }
        this.adapter = adapter;
        // A null adapter throws here, unlike the library, which accepts null to remove the adapter
        // and its views.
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
        layout.onMeasure(recycler, state, widthSpec, heightSpec);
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
        // Orientation and reverse layout are ignored here, and any manager other than a grid gets
        // one column, whereas the library hands all measuring and layout to the layout manager.
        int spans = layout instanceof GridLayoutManager ? ((GridLayoutManager) layout).getSpanCount() : 1;
        int cell = (width - getPaddingLeft() - getPaddingRight()) / spans;
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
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
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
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
            // This stub unbinds and rebinds every item, where the library removes only that item
            // and shifts the later positions.
            notifyDataSetChanged();
        }

        final VH bind(ViewGroup parent, int position) {
            // Each rebind creates a fresh holder for every item, unlike the library, which reuses
            // holders from its recycled pool by view type.
            VH holder = onCreateViewHolder(parent, getItemViewType(position));
            holder.position = position;
            onBindViewHolder(holder, position);
            return holder;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView view;

        /** By default takes the sizes the parent offers. */
        public void onMeasure(Recycler recycler, State state, int widthSpec, int heightSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthSpec), MeasureSpec.getSize(heightSpec));
        }

        /** Sets the RecyclerView's measured size. */
        public void setMeasuredDimension(int width, int height) {
            view.setMeasuredDimension(width, height);
        }

        public int getItemCount() {
            return view.adapter == null ? 0 : view.adapter.getItemCount();
        }

        public int getPaddingBottom() {
            return view.getPaddingBottom();
        }

        public int getPaddingLeft() {
            return view.getPaddingLeft();
        }

        public int getPaddingRight() {
            return view.getPaddingRight();
        }

        public int getPaddingTop() {
            return view.getPaddingTop();
        }
    }

    public abstract static class ItemDecoration {
        /** Space around an item's view, added to its cell. */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    /** Every item keeps its bound view as a child, so a view handed out is that child. */
    public final class Recycler {
        public View getViewForPosition(int position) {
            // The stub hands back whatever child sits at that index, null past the end, where the
            // library binds or reuses a view for the adapter position and throws on an invalid
            // one.
            return getChildAt(position);
        }

        /** The item's view stays bound in place, so there is nothing to take back. */
        public void recycleView(View view) {
        }
    }

    /** State. */
    public static class State {
        int itemCount;

        public int getItemCount() {
            return itemCount;
        }
    }

    /** With the insets the item decorations ask for. */
    public static class LayoutParams extends MarginLayoutParams {
        final Rect decorInsets = new Rect();

        LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
