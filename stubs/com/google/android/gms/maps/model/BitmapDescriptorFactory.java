// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (Google Maps SDK, served
// only as an AAR): makes marker icons from the app's resources; the map draws nothing, so none is
// decoded.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
