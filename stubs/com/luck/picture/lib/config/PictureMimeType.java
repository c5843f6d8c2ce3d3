// Stand-in for com.luck.picture.lib.config.PictureMimeType (PictureSelector, served only as an
// AAR): ofImage(), the gallery type for images; isContent(path), whether it is a content URI.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    public static boolean isContent(String path) {
        return path != null && path.startsWith("content://");
    }
}
