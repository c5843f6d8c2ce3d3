package io.ubt.alaeat.customer.component.picselect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.alaeat.customer.android.fujigongcha.R;
import com.bumptech.glide.load.q.h.c_2;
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
        com.bumptech.glide.i_2<c_2> requestOptions = com.bumptech.glide.b.t(context)
                .o();

        requestOptions.H0(url);
        requestOptions.E0(imageView);
    }

    @Override
    public void b(final Context context, String url, final ImageView imageView) {
        com.bumptech.glide.i_2<Bitmap> requestOptions = com.bumptech.glide.b.t(context)
                .m();

        requestOptions.H0(url);
        requestOptions.e0(180, 180)
                .f()
                .m0(0.5f)
                .b(new com.bumptech.glide.q.f_2()
                        .f0(R.drawable.placeholder_social_picture))
                .B0(new com.bumptech.glide.q.j.b(imageView) {
                    @Override
                    protected void r(Bitmap resource) {
                        androidx.core.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable =
                                androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(8f);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public void c(Context context, String url, ImageView imageView) {
        com.bumptech.glide.b.t(context)
                .u(url)
                .E0(imageView);
    }

    @Override
    public void d(Context context, String url, final ImageView imageView,
                  final SubsamplingScaleImageView longImageView, final com.luck.picture.lib.i1.e_2 listener) {
        com.bumptech.glide.i_2<Bitmap> requestOptions = com.bumptech.glide.b.t(context)
                .m();

        requestOptions.H0(url);
        // listener.b() runs from both e and r, so it can fire more than once for a single load.
        // listener.a() runs only from f.
        requestOptions.B0(new com.bumptech.glide.q.j.e_2<Bitmap>(imageView) {
            @Override
            public void e(Drawable placeholder) {
                super.e(placeholder);
                if (listener != null) {
                    listener.b();
                }
            }

            @Override
            public void f(Drawable errorDrawable) {
                super.f(errorDrawable);
                if (listener != null) {
                    listener.a();
                }
            }

            @Override
            protected void r(Bitmap resource) {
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
        com.bumptech.glide.b.t(context)
                .u(url)
                .e0(200,200)
                .f()
                .b(new com.bumptech.glide.q.f_2()
                        .f0(R.drawable.placeholder_social_picture))
                .E0(imageView);
    }
}
