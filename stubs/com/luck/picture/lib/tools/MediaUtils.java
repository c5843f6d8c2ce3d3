// Stand-in for com.luck.picture.lib.tools.MediaUtils (PictureSelector, served only as an AAR):
// isLongImg, a picture more than three times as tall as it is wide.
package com.luck.picture.lib.tools;

public final class MediaUtils {

    public static boolean isLongImg(int width, int height) {
        return height > width * 3;
    }
}
