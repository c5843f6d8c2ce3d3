// Stand-in for com.google.android.gms.maps.CameraUpdate (Google Maps SDK, served only as an AAR):
// where a camera move takes the map, as CameraUpdateFactory made it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    /** NaN when the zoom follows from bounds and the map's size, which this renderer doesn't have. */
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
