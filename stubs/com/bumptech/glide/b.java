// Stand-in for com.bumptech.glide.Glide (Glide, served only as an AAR), under the obfuscated name
// the code uses: t(Context) = with(Context).
package com.bumptech.glide;

import android.content.Context;

public final class b {

    /** with(Context): a request manager loading for that context. */
    public static j t(Context context) {
        return new j(context);
    }
}
