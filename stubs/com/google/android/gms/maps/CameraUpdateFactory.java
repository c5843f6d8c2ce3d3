// Stand-in for com.google.android.gms.maps.CameraUpdateFactory (Google Maps SDK, served only as an
// AAR): makes the camera moves the app asks the map for.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    /** Centres on the bounds; the zoom that fits them (less the padding) needs a drawn map. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds.getCenter(), Float.NaN);
    }
}
