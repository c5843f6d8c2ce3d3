// Stand-in for com.blankj.utilcode.util.PathUtils (Blankj AndroidUtilCode, served only
// as an AAR).
package com.blankj.utilcode.util;

import android.app.ActivityThread;

public class PathUtils {

    /** The running application's private files directory. */
    public static String getInternalAppFilesPath() {
        return ActivityThread.currentApplication().getFilesDir().getAbsolutePath();
    }
}
