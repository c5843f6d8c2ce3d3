// Stand-in for androidx.core.graphics.drawable.RoundedBitmapDrawableFactory under its obfuscated
// name (AndroidX Core, served only as an AAR).
package androidx.core.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;

public class d_2 {

    /** create. */
    public static c_2 a(Resources res, Bitmap bitmap) {
        return new c_2(res, bitmap);
    }
}
