// Stand-in for com.blankj.utilcode.util.FileUtils under its obfuscated name (Blankj
// AndroidUtilCode, served only as an AAR).
package com.blankj.utilcode.util;

import java.io.File;

public class g_2 {

    /** createOrExistsDir: true when the path is a directory, creating it if missing. */
    public static boolean h(String path) {
        if (path == null || path.trim().isEmpty()) {
            return false;
        }
        File dir = new File(path);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }
}
