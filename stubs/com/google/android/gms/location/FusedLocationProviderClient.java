// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (Google Play services
// location, served only as an AAR), over the device's android.location.LocationManager: high accuracy
// uses the GPS provider, other priorities the network provider; the last location is the newest one
// any enabled provider knows.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        // Play services blends location sources at every priority, but this stub listens to just
        // one framework provider, so a high-accuracy request never falls back to network fixes.
        String provider = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (callback.listener != null) {
            locationManager.removeUpdates(callback.listener);
        }
        callback.listener = location -> callback.onLocationResult(new LocationResult(location));
        locationManager.requestLocationUpdates(provider, request.interval, 0, callback.listener, looper);
        return new Task<>(null, null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        if (callback.listener != null) {
            locationManager.removeUpdates(callback.listener);
            callback.listener = null;
        }
        return new Task<>(null, null);
    }

    public Task<Location> getLastLocation() {
        Location newest = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return new Task<>(newest, null);
    }
}
