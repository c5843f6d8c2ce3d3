// Stand-in for androidx.recyclerview.widget.GridLayoutManager (AndroidX RecyclerView, served only
// as an AAR): the span count and orientation the RecyclerView lays its items out by (the
// stand-in always lays out vertical columns, as the app asks, and never reversed).
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    private final int spanCount;
    private final int orientation;

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        this.spanCount = spanCount;
        this.orientation = orientation;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public int getOrientation() {
        return orientation;
    }
}
