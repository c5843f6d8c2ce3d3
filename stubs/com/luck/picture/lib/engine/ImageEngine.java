// Stand-in for com.luck.picture.lib.engine.ImageEngine (PictureSelector, served only as an AAR):
// how the picker's screens load pictures.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public interface ImageEngine {
    void loadAsGifImage(Context context, String url, ImageView imageView);

    void loadFolderImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, String url, ImageView imageView);

    /** Into the view, or into the long-image view for a picture much taller than wide. */
    void loadImage(Context context, String url, ImageView imageView,
                   SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback);

    void loadGridImage(Context context, String url, ImageView imageView);
}
