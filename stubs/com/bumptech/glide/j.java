// Stand-in for com.bumptech.glide.RequestManager (Glide, served only as an AAR): starts request
// builders whose result is a Bitmap (m = asBitmap), a GIF drawable (o = asGif) or a Drawable
// (t = load(Object), u = load(String)).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.q.h.c_2;

public class j {
    private final Context context;

    j(Context context) {
        this.context = context;
    }

    public i_2<Bitmap> m() {
        return new i_2<>(context, Bitmap.class);
    }

    public i_2<c_2> o() {
        return new i_2<>(context, c_2.class);
    }

    public i_2<Drawable> t(Object model) {
        i_2<Drawable> builder = new i_2<>(context, Drawable.class);
        builder.model = model;
        return builder;
    }

    public i_2<Drawable> u(String url) {
        return t(url);
    }
}
