package io.ubt.alaeat.customer.util;

import android.content.Context;

/**
 * Converts between dp and pixels with the screen density, rounding to the nearest pixel or dp.
 */
public class DimenUtil {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * DeviceUtils.getDensity(context));
    }

    public static int toDp(Context context, int px) {
        return Math.round(px / DeviceUtils.getDensity(context));
    }
}
