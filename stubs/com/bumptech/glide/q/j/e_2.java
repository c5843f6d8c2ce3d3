// Stand-in for com.bumptech.glide.request.target.ImageViewTarget<Z> (Glide, served only as an AAR):
// f = onLoadStarted (shows the placeholder), e = onLoadFailed (shows the error drawable),
// r = setResource (the loaded resource, protected, for subclasses).
package com.bumptech.glide.q.j;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class e_2<Z> {
    final ImageView view;

    public e_2(ImageView view) {
        this.view = view;
    }

    public void e(Drawable errorDrawable) {
        view.setImageDrawable(errorDrawable);
    }

    public void f(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    protected abstract void r(Z resource);

    /** Called by the request builder with the loaded resource. */
    public void onResourceReady(Z resource) {
        r(resource);
    }
}
