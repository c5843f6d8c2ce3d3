// Stand-in for com.luck.picture.lib.tools.SdkVersionUtils (PictureSelector, served only as an
// AAR): a() = checkedAndroid_Q, true from Android 10 on.
package com.luck.picture.lib.p1;

import android.os.Build;

public final class l_2 {

    public static boolean a() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
