// Stand-in for com.bumptech.glide.RequestBuilder<TranscodeType> (Glide, served only as an AAR).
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;

import java.io.InputStream;
import java.net.URL;

public class RequestBuilder<T> {
    private final Context context;
    private final Class<?> resourceType;
    Object model;
    private int width;
    private int height;
    private float sizeMultiplier = 1f;
    private boolean centerCrop;
    private int placeholder;

    RequestBuilder(Context context, Class<?> resourceType) {
        this.context = context;
        this.resourceType = resourceType;
    }

    public RequestBuilder<T> load(String url) {
        model = url;
        return this;
    }

    public RequestBuilder<T> override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RequestBuilder<T> centerCrop() {
        centerCrop = true;
        return this;
    }

    public RequestBuilder<T> sizeMultiplier(float multiplier) {
        sizeMultiplier = multiplier;
        return this;
    }

    public RequestBuilder<T> placeholder(int resourceId) {
        placeholder = resourceId;
        return this;
    }

    public RequestBuilder<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public RequestBuilder<T> apply(BaseRequestOptions options) {
        if (options.placeholder != 0) {
            placeholder = options.placeholder;
        }
        return this;
    }

    public Object into(final ImageView view) {
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        return into(new ImageViewTarget<T>(view) {
            @Override
            protected void setResource(T resource) {
                if (resource instanceof Bitmap) {
                    view.setImageBitmap((Bitmap) resource);
                } else {
                    view.setImageDrawable((Drawable) resource);
                }
            }
        });
    }

    public <Y extends ImageViewTarget<T>> Y into(final Y target) {
        final Drawable placeholderDrawable = placeholder != 0 ? context.getDrawable(placeholder) : null;
        target.onLoadStarted(placeholderDrawable);
        // Glide clears any earlier request on the same target, but here each URL gets its own
        // thread and nothing is cancelled, so a slow earlier load can land after a later one.
        if (String.valueOf(model).matches("(?i)https?:.*")) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                Bitmap bitmap = decode();
                main.post(() -> deliver(target, bitmap, placeholderDrawable));
            }).start();
        } else {
            // Glide loads every source in the background; here files, URIs and resource ids are
            // decoded on the calling thread before into returns.
            deliver(target, decode(), placeholderDrawable);
        }
        return target;
    }

    @SuppressWarnings("unchecked")
    private void deliver(ImageViewTarget<T> target, Bitmap bitmap, Drawable placeholderDrawable) {
        if (bitmap == null) {
            target.onLoadFailed(placeholderDrawable);
        } else if (resourceType == Bitmap.class) {
            target.onResourceReady((T) bitmap);
        } else if (resourceType == GifDrawable.class) {
            target.onResourceReady((T) new GifDrawable(context.getResources(), bitmap));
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
        // Glide uses override, scaled by sizeMultiplier, as the target size for every load; here
        // they only take effect together with centerCrop, and otherwise the bitmap keeps its
        // decoded size.
        if (bitmap != null && centerCrop && width > 0 && height > 0) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, Math.round(width * sizeMultiplier),
                    Math.round(height * sizeMultiplier));
        }
        return bitmap;
    }
}
