// Stand-in for com.bumptech.glide.request.target.BitmapImageViewTarget (Glide, served only as an
// AAR): r(Bitmap) = setResource, which puts the bitmap into the ImageView.
package com.bumptech.glide.q.j;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class b extends e_2<Bitmap> {

    public b(ImageView view) {
        super(view);
    }

    @Override
    protected void r(Bitmap resource) {
        view.setImageBitmap(resource);
    }
}
