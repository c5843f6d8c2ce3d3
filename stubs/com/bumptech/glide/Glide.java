// Stand-in for com.bumptech.glide.Glide (Glide, served only as an AAR).
package com.bumptech.glide;

import android.content.Context;

public final class Glide {

    /** A request manager loading for that context. */
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
