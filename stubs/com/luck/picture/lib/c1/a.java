// Stand-in for com.luck.picture.lib.config.PictureMimeType (PictureSelector, served only as an
// AAR): q() = ofImage(), the gallery type for images; e(String) = isContent(path).
package com.luck.picture.lib.c1;

public final class a {

    public static int q() {
        return 1;
    }

    public static boolean e(String path) {
        return path != null && path.startsWith("content://");
    }
}
