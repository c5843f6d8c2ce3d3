// Stand-in for androidx.core.content.ContextCompat under its obfuscated name (AndroidX Core, served
// only as an AAR).
package androidx.core.content;

import android.content.Context;

public class b extends ContextCompat {

    /** checkSelfPermission. */
    public static int a(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }
}
