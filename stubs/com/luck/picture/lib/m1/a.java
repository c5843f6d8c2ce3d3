// Stand-in for com.luck.picture.lib.permissions.PermissionChecker (PictureSelector, served only as
// an AAR): a = checkSelfPermission, d = requestPermissions.
package com.luck.picture.lib.m1;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public final class a {

    public static boolean a(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void d(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
