// Stand-in for com.google.android.gms.maps.LocationSource (Google Maps SDK, served only as an AAR):
// a provider of fixes for the map's my-location layer.
package com.google.android.gms.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
