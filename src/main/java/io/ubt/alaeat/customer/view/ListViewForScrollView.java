/*
 * Makes a ListView measure all its rows so it can sit inside a ScrollView at full height.
 */
package io.ubt.alaeat.customer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ListViewForScrollView extends ListView {
    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**重写该方法，达到使ListView适应ScrollView的效果*/
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits the size bits of a MeasureSpec; with AT_MOST the list sums
        // its row heights instead of showing one row.
        int cExpandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
            View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, cExpandSpec);
    }
}
