package io.ubt.alaeat.customer.component.picselect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid layout manager whose onMeasure reports a size built from child measurements for any dimension
 * whose spec is not EXACTLY.
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Reused for every child. Index 0 holds the width and index 1 the height, both including
     * margins.
     */
    private int[] measuredSize=new int[2];
    final RecyclerView.State state=new RecyclerView.State();

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Writes size plus margins into mSize. If position is not below state.getItemCount(), or an exception is
     * caught, mSize keeps whatever the previous child left there.
     */
    private void measureChildView(RecyclerView.Recycler recycler, RecyclerView.State state, int position, int widthSpec, int heightSpec, int mSize[]){
        if(position<state.getItemCount()){
            try{
                View view=recycler.getViewForPosition(position);
                if(view!=null){
                    RecyclerView.LayoutParams layoutParams= (RecyclerView.LayoutParams) view.getLayoutParams();
                    // getChildMeasureSpec subtracts the left+right and top+bottom padding sums from the
                    // parent size as padding before applying the child's layout width and height.
                    view.measure(ViewGroup.getChildMeasureSpec(widthSpec,getPaddingLeft()+getPaddingRight(),layoutParams.width),
                            ViewGroup.getChildMeasureSpec(heightSpec,getPaddingTop()+getPaddingBottom(),layoutParams.height));
                    mSize[0]=view.getMeasuredWidth()+layoutParams.leftMargin+layoutParams.rightMargin;
                    mSize[1]=view.getMeasuredHeight()+layoutParams.bottomMargin+layoutParams.topMargin;
                    recycler.recycleView(view);
                }

            }catch (Exception e){e.printStackTrace();}
        }
    }
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int measuredWidth=0;
        int measuredHeight=0;
        int widthSize=View.MeasureSpec.getSize(widthSpec);
        int heightSize=View.MeasureSpec.getSize(heightSpec);
        int widthMode=View.MeasureSpec.getMode(widthSpec);
        int heightMode=View.MeasureSpec.getMode(heightSpec);

        int childCount=getItemCount();
        int columnCount=getSpanCount();

        // One child per group of columnCount adds to the growing dimension. For example, 7
        // children with columnCount 3 add the sizes from i = 0, 3 and 6. The other dimension is
        // taken from the first child only. A columnCount of 0 throws ArithmeticException.
        for (int i=0;i<childCount;i++){
            measureChildView(recycler,state,i,View.MeasureSpec.makeMeasureSpec(i,View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i,View.MeasureSpec.UNSPECIFIED),measuredSize);
            // orientation 0 is horizontal
            if(getOrientation()==0){
                if(i%columnCount==0){
                    measuredWidth+=measuredSize[0];
                }
                if(i==0){measuredHeight=measuredSize[1];}
            }else {
                if(i%columnCount==0){
                    measuredHeight+=measuredSize[1];
                }
                if(i==0){measuredWidth=measuredSize[0];}
            }

        }
        // EXACTLY keeps the given size. AT_MOST and UNSPECIFIED both take the summed value, which
        // is not clamped to an AT_MOST limit.
        setMeasuredDimension(widthMode==View.MeasureSpec.EXACTLY?widthSize:measuredWidth,heightMode==View.MeasureSpec.EXACTLY?heightSize:measuredHeight);

    }
}
