// Stand-in for com.luck.picture.lib.widget.longimage.ImageSource (PictureSelector, served only as
// an AAR): bitmap(Bitmap), a source holding a decoded bitmap.
package com.luck.picture.lib.widget.longimage;

import android.graphics.Bitmap;

public class ImageSource {
    final Bitmap bitmap;

    private ImageSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static ImageSource bitmap(Bitmap bitmap) {
        return new ImageSource(bitmap);
    }
}
