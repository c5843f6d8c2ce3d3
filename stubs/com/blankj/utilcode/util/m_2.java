// Stand-in for com.blankj.utilcode.util.PathUtils under its obfuscated name (Blankj
// AndroidUtilCode, served only as an AAR).
package com.blankj.utilcode.util;

import android.app.ActivityThread;

public class m_2 {

    /** getInternalAppFilesPath: the running application's private files directory. */
    public static String b() {
        return ActivityThread.currentApplication().getFilesDir().getAbsolutePath();
    }
}
