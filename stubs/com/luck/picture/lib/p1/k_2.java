// Stand-in for com.luck.picture.lib.tools.ScreenUtils (PictureSelector, served only as an AAR):
// a(Context, dp) = dip2px.
package com.luck.picture.lib.p1;

import android.content.Context;

public final class k_2 {

    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
