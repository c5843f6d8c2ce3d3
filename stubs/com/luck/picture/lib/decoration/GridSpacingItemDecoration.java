// Stand-in for com.luck.picture.lib.decoration.GridSpacingItemDecoration (PictureSelector, served
// only as an AAR): equal gaps of `spacing` px between the cells of a grid of spanCount columns,
// and around its edges too when includeEdge is set.
package com.luck.picture.lib.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item is bound as a child, so a child's index is its adapter position.
        int position = parent.indexOfChild(view);
        int column = position % spanCount;
        if (includeEdge) {
            outRect.set(spacing - column * spacing / spanCount, position < spanCount ? spacing : 0,
                    (column + 1) * spacing / spanCount, spacing);
        } else {
            outRect.set(column * spacing / spanCount, position >= spanCount ? spacing : 0,
                    spacing - (column + 1) * spacing / spanCount, 0);
        }
    }
}
