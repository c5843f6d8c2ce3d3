// Stand-in for androidx.core.graphics.drawable.RoundedBitmapDrawableFactory (AndroidX Core, served
// only as an AAR).
package androidx.core.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;

public class RoundedBitmapDrawableFactory {

    public static RoundedBitmapDrawable create(Resources res, Bitmap bitmap) {
        return new RoundedBitmapDrawable(res, bitmap);
    }
}
