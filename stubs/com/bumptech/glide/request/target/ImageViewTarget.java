// Stand-in for com.bumptech.glide.request.target.ImageViewTarget<Z> (Glide, served only as an AAR):
// onLoadStarted shows the placeholder, onLoadFailed the error drawable, and setResource (protected,
// for subclasses) takes the loaded resource.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class ImageViewTarget<Z> {
    final ImageView view;

    public ImageViewTarget(ImageView view) {
        this.view = view;
    }

    public void onLoadFailed(Drawable errorDrawable) {
        view.setImageDrawable(errorDrawable);
    }

    public void onLoadStarted(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    protected abstract void setResource(Z resource);

    /** Called by the request builder with the loaded resource. */
    public void onResourceReady(Z resource) {
        setResource(resource);
    }
}
