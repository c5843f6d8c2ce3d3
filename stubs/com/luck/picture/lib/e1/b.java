// Stand-in for com.luck.picture.lib.engine.ImageEngine (PictureSelector, served only as an AAR):
// how the picker's screens load pictures. a = loadAsGifImage, b = loadFolderImage,
// c = loadImage, d = loadImage into a view or a long-image view, e = loadGridImage.
package com.luck.picture.lib.e1;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.i1.e_2;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public interface b {
    void a(Context context, String url, ImageView imageView);

    void b(Context context, String url, ImageView imageView);

    void c(Context context, String url, ImageView imageView);

    void d(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
           e_2 callback);

    void e(Context context, String url, ImageView imageView);
}
