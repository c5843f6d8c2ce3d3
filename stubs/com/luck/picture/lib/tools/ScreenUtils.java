// Stand-in for com.luck.picture.lib.tools.ScreenUtils (PictureSelector, served only as an AAR).
package com.luck.picture.lib.tools;

import android.content.Context;

public final class ScreenUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
