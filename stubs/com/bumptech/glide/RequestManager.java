// Stand-in for com.bumptech.glide.RequestManager (Glide, served only as an AAR): starts request
// builders whose result is a Bitmap (asBitmap), a GIF drawable (asGif) or a Drawable (load).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(context, Bitmap.class);
    }

    public RequestBuilder<GifDrawable> asGif() {
        return new RequestBuilder<>(context, GifDrawable.class);
    }

    public RequestBuilder<Drawable> load(Object model) {
        RequestBuilder<Drawable> builder = new RequestBuilder<>(context, Drawable.class);
        builder.model = model;
        return builder;
    }

    public RequestBuilder<Drawable> load(String url) {
        return load((Object) url);
    }
}
