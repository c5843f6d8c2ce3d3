// Stand-in for com.blankj.utilcode.util.FileUtils (Blankj AndroidUtilCode, served only
// as an AAR).
package com.blankj.utilcode.util;

import java.io.File;

public class FileUtils {

    /** True when the path is a directory, creating it if missing. */
    public static boolean createOrExistsDir(String path) {
        if (path == null || path.trim().isEmpty()) {
            return false;
        }
        File dir = new File(path);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }
}
