// Stand-in for androidx.core.content.ContextCompat (AndroidX Core, served only as an AAR):
// the framework's own permission check and colour lookup.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
