/*
 * A RelativeLayout that follows a vertical finger drag by resizing and moving itself, then tells
 * its DragListener on release whether the gesture was a swipe (up or down) or was cancelled. The
 * owner must set minHeight, maxHeight, minTop and maxTop before any drag. ACTION_DOWN saves the
 * current bounds and touch point, each ACTION_MOVE derives new layout params from them, and
 * ACTION_UP or ACTION_CANCEL calls the listener. In ShopListView the listener then snaps the view
 * with applyExpandedLayout or applyCollapsedLayout.
 */
package io.ubt.alaeat.customer.component.fragment;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class DragView extends RelativeLayout {
    private static String TAG = "DragView";

    private int startLeft;
    private int startRight;
    private int startTop;
    private int startBottom;
    private int touchStartY;
    private Boolean movingUp;
    private boolean swipeTriggered;
    private int maxHeight; // view's height when full expanded
    private int minHeight; // view's height when full collapsed

    private int  minTop; // lowest possible y value for when view is expanded
    private int maxTop; // highest possible y value for when view is collapsed

    private DragListener listener;

    public DragView(Context context) {
        super(context);
    }

    public void applyExpandedLayout(){
        // The width stays as it is, the height becomes maxHeight and the top margin becomes
        // minTop, so the view fills its full range; applyCollapsedLayout does the same with
        // minHeight and maxTop.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.getRight() - this.getLeft(), maxHeight);
        lp.setMargins(this.getLeft(), minTop, 0, 0);
        this.setLayoutParams(lp);
    }

    public void applyCollapsedLayout(){
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.getRight() - this.getLeft(), minHeight);
        lp.setMargins(this.getLeft(), maxTop, 0, 0);
        this.setLayoutParams(lp);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.d(TAG, "onTouchEvent");
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                startLeft = this.getLeft();
                startRight = this.getRight();
                startTop = this.getTop();
                startBottom = this.getBottom();
                // Raw screen Y is used because the view moves during the drag, which would shift a
                // view-relative coordinate.
                touchStartY = (int) ev.getRawY();

                // Reset for each gesture: null means no ACTION_MOVE has been seen yet.
                movingUp = null;
                swipeTriggered = false;

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int newY = (int) ev.getRawY();
                int yMovement = newY - touchStartY;
                // convert top & bottom into length of box:
                int currentHeight = startBottom - startTop - yMovement;
                // clamp between minHeight and maxHeight
                currentHeight = Math.min(currentHeight, maxHeight);
                currentHeight = Math.max(currentHeight, minHeight);
                if (newY - touchStartY < 0) {
                    movingUp = true;
                } else {
                    movingUp = false;
                }
                if (yMovement == 0) {
                    swipeTriggered = false;
                } else {
                    // This is integer division. Example: a range of 600 and a yMovement of -150
                    // give 600 / -150 = -4, and abs 4 < 5 makes it a swipe; a move of 120 gives 5,
                    // which is not a swipe. So a drag must exceed a fifth of the range.
                    swipeTriggered = Math.abs((maxHeight - minHeight) / yMovement) < 5;
                }
                // The top follows the finger and is clamped to minTop..maxTop, separately from the
                // height clamp above.
                int newTopValue = this.startTop + yMovement;
                newTopValue = Math.max(this.minTop, newTopValue);
                newTopValue = Math.min(this.maxTop, newTopValue);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.startRight - this.startLeft, currentHeight);
                lp.setMargins(this.startLeft, newTopValue, 0, 0);
                this.setLayoutParams(lp);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                if(listener != null){
                    listener.onDragCancelled(this);
                }
                break;

            }
            case MotionEvent.ACTION_UP: {
                // Only the last ACTION_MOVE counts: a drag that passes the threshold and then
                // returns below it is reported as cancelled.
                if (!swipeTriggered) {
                    if (listener != null) {
                        listener.onDragCancelled(this);
                    }
                } else {
                    if (movingUp != null && listener != null) {
                        listener.onDragSwiped(this, movingUp);
                    }
                }
                break;

            }
        }
        // The event still reaches the superclass, so children keep getting touches while the drag
        // is tracked.
        return super.dispatchTouchEvent(ev);
    }


    public interface DragListener {
        void onDragSwiped(DragView dragView, Boolean movingUp);

        void onDragCancelled(DragView dragView);
    }

    public void setListener(DragListener listener) {
        this.listener = listener;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxTop(int maxTop) {
        this.maxTop = maxTop;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setMinTop(int minTop) {
        this.minTop = minTop;
    }
}
