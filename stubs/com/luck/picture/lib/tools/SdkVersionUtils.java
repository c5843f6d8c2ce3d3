// Stand-in for com.luck.picture.lib.tools.SdkVersionUtils (PictureSelector, served only as an
// AAR): checkedAndroid_Q, true from Android 10 on.
package com.luck.picture.lib.tools;

import android.os.Build;

public final class SdkVersionUtils {

    public static boolean checkedAndroid_Q() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
