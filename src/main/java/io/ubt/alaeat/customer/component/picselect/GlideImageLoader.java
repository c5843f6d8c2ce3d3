/*
 * Implements the picture selector library's ImageEngine, loading every image by url through Glide.
 * A single instance is created lazily by getInstance and shared; the class keeps no other state.
 * Each load method picks its own request: plain loads, GIF loads, small rounded folder thumbnails,
 * fixed-size grid thumbnails, and a preview load. The preview load puts a bitmap into either an
 * ImageView or a SubsamplingScaleImageView, depending on its proportions, and reports loading
 * progress to an optional callback.
 */
package io.ubt.alaeat.customer.component.picselect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.alaeat.customer.android.fujigongcha.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Shared loader handed out by PictureSelectorProvider.createEngine().
 */
public class GlideImageLoader implements ImageEngine {

    private static GlideImageLoader instance;

    private GlideImageLoader() {
    }

    /**
     * The null test is repeated inside the class lock, so a thread that waited on the lock sees
     * the instance set by the first thread and does not create a second one.
     */
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        RequestBuilder<GifDrawable> requestOptions = Glide.with(context)
                .asGif();

        requestOptions.load(url);
        requestOptions.into(imageView);
    }

    @Override
    public void loadFolderImage(final Context context, String url, final ImageView imageView) {
        RequestBuilder<Bitmap> requestOptions = Glide.with(context)
                .asBitmap();

        requestOptions.load(url);
        // override fixes the target at 180x180, and Glide's sizeMultiplier then scales that
        // target, so the decode aims at about 90x90. The placeholder shows until the bitmap
        // arrives.
        requestOptions.override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder_social_picture))
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Overriding setResource replaces the plain bitmap with a
                        // RoundedBitmapDrawable that has an 8-pixel corner radius, so the rounded
                        // version is the only one ever set on imageView.
                        androidx.core.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable =
                                androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(8f);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Loads with no size, crop or placeholder, so Glide sizes the request from the ImageView
        // itself.
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * Loads as a Bitmap rather than a Drawable because the width and height are needed to choose
     * between the two views; listener may be null and is checked before each use.
     */
    @Override
    public void loadImage(Context context, String url, final ImageView imageView,
                  final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback listener) {
        RequestBuilder<Bitmap> requestOptions = Glide.with(context)
                .asBitmap();

        requestOptions.load(url);
        // listener.onHideLoading() runs from both onLoadFailed and setResource, so it can fire more
        // than once for a single load. listener.onShowLoading() runs only from onLoadStarted.
        requestOptions.into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (listener != null) {
                    listener.onHideLoading();
                }
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                if (listener != null) {
                    listener.onShowLoading();
                }
            }

            @Override
            protected void setResource(Bitmap resource) {
                if (listener != null) {
                    listener.onHideLoading();
                }
                // A null bitmap leaves both views unchanged, although onHideLoading() has already
                // been called.
                if (resource != null) {
                    // Both visibilities are set on every load, so exactly one of longImageView and
                    // imageView is visible afterwards. Bitmaps that pass MediaUtils.isLongImg go to
                    // longImageView.
                    boolean eqLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                    longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                    imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                    if (eqLongImage) {
                        // Quick-scale and zoom gestures are turned on for the long-image view, and
                        // double-tap zoom animates over 100 ms.
                        longImageView.setQuickScaleEnabled(true);
                        longImageView.setZoomEnabled(true);
                        longImageView.setDoubleTapZoomDuration(100);
                        longImageView.setMinimumScaleType(2);
                        longImageView.setDoubleTapZoomDpi(2);
                        longImageView.setImage(ImageSource.bitmap(resource),
                                new ImageViewState(0.0F, new PointF(0.0F, 0.0F), 0));
                    } else {
                        imageView.setImageBitmap(resource);
                    }
                }
            }
        });
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells get a 200x200 centre crop with the same placeholder as loadFolderImage, but
        // no size multiplier and no corner rounding.
        Glide.with(context)
                .load(url)
                .override(200,200)
                .centerCrop()
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder_social_picture))
                .into(imageView);
    }
}
