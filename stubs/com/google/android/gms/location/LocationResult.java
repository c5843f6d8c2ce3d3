// Stand-in for com.google.android.gms.location.LocationResult (Google Play services location, served
// only as an AAR): one location update.
package com.google.android.gms.location;

import android.location.Location;

public class LocationResult {
    private final Location location;

    LocationResult(Location location) {
        this.location = location;
    }

    public Location getLastLocation() {
        return location;
    }
}
