package io.ubt.alaeat.customer.util;

import android.content.Context;

public class PermissionUtil {

    /**
     * Location can be used only when location services are on and the permission is granted.
     */
    public static boolean isLocationReady(Context context) {
        LocationTracker tracker = LocationTracker.getInstance(context);
        return tracker.isLocationEnabled() && tracker.hasPermission();
    }
}
