/*
 * Makes an activity draw behind a transparent status bar and reads the platform's status bar
 * height in pixels.
 */
package io.ubt.alaeat.customer.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarHelper {
    private final Activity activity;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Lays the activity's content out under a transparent status bar.
     */
    public void makeStatusBarTransparent() {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only while the window draws the system bar backgrounds
        // itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Lets the content extend under the status bar while keeping insets stable when the system
        // bars change.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * The platform's status_bar_height dimension in pixels.
     */
    public static int getStatusBarHeight(Context context) {
        // The lookup yields 0 when the platform lacks the dimension, and getDimensionPixelSize
        // then throws.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resId);
    }
}
