// Stand-in for com.luck.picture.lib.tools.PictureFileUtils (PictureSelector, served only as an
// AAR). The stand-in neither compresses nor crops, so it writes no cache files and there is
// nothing to delete.
package com.luck.picture.lib.tools;

import android.content.Context;

public final class PictureFileUtils {

    public static void deleteAllCacheDirFile(Context context) {
    }

    public static void deleteCacheDirFile(Context context, int type) {
    }
}
