// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (Google Maps SDK, served
// only as an AAR): decodes marker icons from the app's resources.
package com.google.android.gms.maps.model;

import android.app.ActivityThread;
import android.graphics.BitmapFactory;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(BitmapFactory.decodeResource(
                ActivityThread.currentApplication().getResources(), resourceId));
    }
}
