// Stand-in for com.google.android.gms.location.LocationCallback (Google Play services location, served
// only as an AAR): receives the updates FusedLocationProviderClient.requestLocationUpdates asked for.
package com.google.android.gms.location;

import android.location.LocationListener;

public abstract class LocationCallback {
    /** The framework listener that feeds this callback while it is registered. */
    LocationListener listener;

    public void onLocationResult(LocationResult result) {
    }
}
