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
import com.luck.picture.lib.e1.b;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Shared loader handed out by PictureSelectorProvider.a().
 */
public class GlideImageLoader implements b {

    private static GlideImageLoader instance;

    private GlideImageLoader() {
    }

    /**
     * The first call creates the instance, and every later call returns that same object.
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
    public void a(Context context, String url, ImageView imageView) {
        RequestBuilder<GifDrawable> requestOptions = Glide.with(context)
                .asGif();

        requestOptions.load(url);
        requestOptions.into(imageView);
    }

    @Override
    public void b(final Context context, String url, final ImageView imageView) {
        RequestBuilder<Bitmap> requestOptions = Glide.with(context)
                .asBitmap();

        requestOptions.load(url);
        requestOptions.override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder_social_picture))
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        androidx.core.graphics.drawable.c_2 circularBitmapDrawable =
                                androidx.core.graphics.drawable.d_2.a(context.getResources(), resource);
                        circularBitmapDrawable.e(8f);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public void c(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void d(Context context, String url, final ImageView imageView,
                  final SubsamplingScaleImageView longImageView, final com.luck.picture.lib.i1.e_2 listener) {
        RequestBuilder<Bitmap> requestOptions = Glide.with(context)
                .asBitmap();

        requestOptions.load(url);
        // listener.b() runs from both onLoadFailed and setResource, so it can fire more than once
        // for a single load. listener.a() runs only from onLoadStarted.
        requestOptions.into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (listener != null) {
                    listener.b();
                }
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                if (listener != null) {
                    listener.a();
                }
            }

            @Override
            protected void setResource(Bitmap resource) {
                if (listener != null) {
                    listener.b();
                }
                // A null bitmap leaves both views unchanged, although listener.b() has already
                // been called.
                if (resource != null) {
                    // Both visibilities are set on every load, so exactly one of longImageView and
                    // imageView is visible afterwards. Bitmaps that pass h_2.r go to
                    // longImageView.
                    boolean eqLongImage = com.luck.picture.lib.p1.h_2.r(resource.getWidth(), resource.getHeight());
                    longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                    imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                    if (eqLongImage) {
                        longImageView.setQuickScaleEnabled(true);
                        longImageView.setZoomEnabled(true);
                        longImageView.setDoubleTapZoomDuration(100);
                        longImageView.setMinimumScaleType(2);
                        longImageView.setDoubleTapZoomDpi(2);
                        longImageView.D0(com.luck.picture.lib.widget.longimage.e_2.b(resource),
                                new com.luck.picture.lib.widget.longimage.f_2(0.0F, new PointF(0.0F, 0.0F), 0));
                    } else {
                        imageView.setImageBitmap(resource);
                    }
                }
            }
        });
    }

    @Override
    public void e(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .override(200,200)
                .centerCrop()
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder_social_picture))
                .into(imageView);
    }
}
