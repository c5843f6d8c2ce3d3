// Stand-in for com.luck.picture.lib.widget.longimage.ImageSource (PictureSelector, served only as
// an AAR): b(Bitmap) = bitmap(Bitmap), a source holding a decoded bitmap.
package com.luck.picture.lib.widget.longimage;

import android.graphics.Bitmap;

public class e_2 {
    final Bitmap bitmap;

    private e_2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static e_2 b(Bitmap bitmap) {
        return new e_2(bitmap);
    }
}
