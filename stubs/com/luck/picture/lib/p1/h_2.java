// Stand-in for com.luck.picture.lib.tools.MediaUtils (PictureSelector, served only as an AAR):
// r(width, height) = isLongImg, a picture more than three times as tall as it is wide.
package com.luck.picture.lib.p1;

public final class h_2 {

    public static boolean r(int width, int height) {
        return height > width * 3;
    }
}
