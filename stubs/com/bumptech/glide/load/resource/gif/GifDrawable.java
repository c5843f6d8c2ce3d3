// Stand-in for com.bumptech.glide.load.resource.gif.GifDrawable (Glide, served only as an AAR):
// plainly the GIF's first frame, as decoded by BitmapFactory.
package com.bumptech.glide.load.resource.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(Resources resources, Bitmap firstFrame) {
        super(resources, firstFrame);
    }
}
