// Stand-in for com.luck.picture.lib.tools.PictureFileUtils (PictureSelector, served only as an
// AAR): j = deleteAllCacheDirFile, k = deleteCacheDirFile(type). The stand-in neither compresses
// nor crops, so it writes no cache files and there is nothing to delete.
package com.luck.picture.lib.p1;

import android.content.Context;

public final class i_2 {

    public static void j(Context context) {
    }

    public static void k(Context context, int type) {
    }
}
