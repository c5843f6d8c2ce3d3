// Stand-in for com.luck.picture.lib.permissions.PermissionChecker (PictureSelector, served only as
// an AAR).
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Calls the framework's API 23 permission methods directly, unlike the library, which goes through
 * the androidx compat helpers.
 */
public final class PermissionChecker {

    public static boolean checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions,
                                          int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
