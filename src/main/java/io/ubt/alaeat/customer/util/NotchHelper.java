/*
 * Logs the display cutout of one activity and records its top safe inset. setActivity must be
 * called first, because logNotchInfo reads the static activity field directly. The inset query is
 * posted to the decor view so it runs after the view is attached, when root window insets can be
 * read. The results go to the error log, and the top value also goes into the public static
 * safeInsetTop.
 */
package io.ubt.alaeat.customer.util;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.util.List;

public class NotchHelper {

    private static Activity activity;
    private static String tag = "BangHeightUtil";
    /**
     * Holds DimenUtil.toDp of the cutout's top safe inset. It keeps its previous value, initially
     * 0, when there is no cutout or the insets are null.
     */
    public static int safeInsetTop;

    public static void logNotchInfo() {

        final View decorView = activity.getWindow().getDecorView();

        decorView.post(new Runnable() {
            @Override
            public void run() {

                try {
                    WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
                    // Null means the view is not attached yet; the method logs this and gives up
                    // without retrying.
                    if (rootWindowInsets == null) {
                        Log.e("TAG", "rootWindowInsets为空了");
                        return;
                    }
                    DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        //安全区距离屏幕左边的距离 SafeInsetLeft
                        Log.e(tag, "安全区域距离屏幕左边的距离 SafeInsetLeft:" + DimenUtil.toDp(activity, displayCutout.getSafeInsetLeft()));
                        //安全区距离屏幕右部的距离 SafeInsetRight
                        Log.e(tag, "安全区域距离屏幕右部的距离 SafeInsetRight:" + DimenUtil.toDp(activity, displayCutout.getSafeInsetRight()));
                        //安全区距离屏幕顶部的距离 getSafeInsetTop
                        Log.e(tag, "安全区域距离屏幕顶部的距离 SafeInsetTop:" + DimenUtil.toDp(activity, displayCutout.getSafeInsetTop()));
                        safeInsetTop = DimenUtil.toDp(activity, displayCutout.getSafeInsetTop());

                        //安全区距离屏幕底部的距离 getSafeInsetBottom
                        Log.e(tag, "安全区域距离屏幕底部的距离 SafeInsetBottom:" + DimenUtil.toDp(activity, displayCutout.getSafeInsetBottom()));
                        //获取刘海屏数量
                        List<Rect> rects = displayCutout.getBoundingRects();
                        // A cutout with no bounding rectangles is logged as not a notch screen;
                        // otherwise the count and each rectangle are logged.
                        if (rects == null || rects.size() == 0) {
                            Log.e(tag, "不是刘海屏");
                        } else {
                            Log.e(tag, "刘海屏数量:" + rects.size());
                            for (Rect rect : rects) {
                                Log.e(tag, "刘海屏区域：" + rect);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }

    public static void setActivity(Activity activity) {
        NotchHelper.activity = activity;
    }
}
