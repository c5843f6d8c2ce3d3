// Stand-in for com.bumptech.glide.RequestBuilder<TranscodeType> (Glide, served only as an AAR).
// Members by their obfuscated names: H0 = load(String), e0 = override(w, h), f = centerCrop,
// m0 = sizeMultiplier, f0 = placeholder(int), i = diskCacheStrategy, b = apply(options),
// B0 = into(Target), E0 = into(ImageView).
// Loads a file path, a content/file/resource URI, a resource id or an http(s) URL with
// BitmapFactory; URLs are fetched off the main thread and the result is posted to it.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.o.j_2;
import com.bumptech.glide.load.q.h.c_2;
import com.bumptech.glide.q.a;
import com.bumptech.glide.q.j.e_2;

import java.io.InputStream;
import java.net.URL;

public class i_2<T> {
    private final Context context;
    private final Class<?> resourceType;
    Object model;
    private int width;
    private int height;
    private float sizeMultiplier = 1f;
    private boolean centerCrop;
    private int placeholder;

    i_2(Context context, Class<?> resourceType) {
        this.context = context;
        this.resourceType = resourceType;
    }

    public i_2<T> H0(String url) {
        model = url;
        return this;
    }

    public i_2<T> e0(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public i_2<T> f() {
        centerCrop = true;
        return this;
    }

    public i_2<T> m0(float multiplier) {
        sizeMultiplier = multiplier;
        return this;
    }

    public i_2<T> f0(int resourceId) {
        placeholder = resourceId;
        return this;
    }

    public i_2<T> i(j_2 strategy) {
        return this;
    }

    public i_2<T> b(a options) {
        if (options.placeholder != 0) {
            placeholder = options.placeholder;
        }
        return this;
    }

    public Object E0(final ImageView view) {
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        return B0(new e_2<T>(view) {
            @Override
            protected void r(T resource) {
                if (resource instanceof Bitmap) {
                    view.setImageBitmap((Bitmap) resource);
                } else {
                    view.setImageDrawable((Drawable) resource);
                }
            }
        });
    }

    public <Y extends e_2<T>> Y B0(final Y target) {
        final Drawable placeholderDrawable = placeholder != 0 ? context.getDrawable(placeholder) : null;
        target.f(placeholderDrawable);
        if (String.valueOf(model).matches("(?i)https?:.*")) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                Bitmap bitmap = decode();
                main.post(() -> deliver(target, bitmap, placeholderDrawable));
            }).start();
        } else {
            deliver(target, decode(), placeholderDrawable);
        }
        return target;
    }

    @SuppressWarnings("unchecked")
    private void deliver(e_2<T> target, Bitmap bitmap, Drawable placeholderDrawable) {
        if (bitmap == null) {
            target.e(placeholderDrawable);
        } else if (resourceType == Bitmap.class) {
            target.onResourceReady((T) bitmap);
        } else if (resourceType == c_2.class) {
            target.onResourceReady((T) new c_2(context.getResources(), bitmap));
        } else {
            target.onResourceReady((T) new BitmapDrawable(context.getResources(), bitmap));
        }
    }

    private Bitmap decode() {
        Bitmap bitmap;
        try {
            String source = String.valueOf(model);
            if (model instanceof Integer) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), (Integer) model);
            } else if (source.startsWith("/")) {
                bitmap = BitmapFactory.decodeFile(source);
            } else {
                boolean remote = source.matches("(?i)https?:.*");
                try (InputStream in = remote ? new URL(source).openStream()
                        : context.getContentResolver().openInputStream(Uri.parse(source))) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
        } catch (Exception e) {
            return null;
        }
        if (bitmap != null && centerCrop && width > 0 && height > 0) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, Math.round(width * sizeMultiplier),
                    Math.round(height * sizeMultiplier));
        }
        return bitmap;
    }
}
