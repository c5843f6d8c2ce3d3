/*
 * Resizes an activity's content view when the soft keyboard covers part of the window. attach must
 * run after setContentView, because it takes the first child of android.R.id.content and registers
 * a global layout listener on it; the listener keeps the instance alive. On each layout the
 * visible window height is compared with the root view height, and the child's layout height is
 * set to match.
 */
package io.ubt.alaeat.customer.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class SoftInputResizer {
    private View contentView;
    private int initialHeight;
    private int statusBarHeight;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams layoutParams;
    private boolean firstLayout = true;

    private SoftInputResizer(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resId);
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onLayoutChanged());
        layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void attach(Activity activity) {
        new SoftInputResizer(activity);
    }

    private int getVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return (rect.bottom - rect.top);
    }

    private void onLayoutChanged() {
        Logger.logChunked("AndroidBug5497Workaround", "布局变化");

        if (firstLayout) {
            initialHeight = contentView.getHeight();
            firstLayout = false;
        }

        resize();
    }

    private void resize() {
        Logger.logChunked("AndroidBug5497Workaround", "resize");
        int visibleHeight = getVisibleHeight();

        // lastVisibleHeight starts at 0, so the first layout always resizes. The requestLayout
        // below fires this listener again, but with an unchanged height it stops here.
        if (visibleHeight != lastVisibleHeight) {
            Logger.logChunked("AndroidBug5497Workaround", visibleHeight + "?=" + lastVisibleHeight);
            int rootViewHeight = contentView.getRootView().getHeight();
            // Example: with a root of 2000 and a visible height of 1200, the difference of 800
            // exceeds 500, so the height becomes 1200 plus the status bar height. With a visible
            // height of 1950, the difference of 50 restores the height seen at the first layout.
            int heightDiffer = rootViewHeight - visibleHeight;

            /*
            2. 当键盘弹起时，修改布局大小
             */
            if (heightDiffer > (rootViewHeight / 4)) {
                layoutParams.height = (rootViewHeight - heightDiffer) + statusBarHeight;
            } else {
                layoutParams.height = initialHeight;
            }
            contentView.requestLayout();

            lastVisibleHeight = visibleHeight;
        }
    }
}
