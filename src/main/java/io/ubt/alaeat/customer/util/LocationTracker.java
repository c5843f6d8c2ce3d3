package io.ubt.alaeat.customer.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

/**
 * Process-wide holder of the device's location: it follows the fused location client's updates
 * and keeps the last fix.
 */
public class LocationTracker {
    private static LocationTracker instance;
    private final Context context;
    private final FusedLocationProviderClient client;
    private Location lastLocation;
    private boolean updating;

    private final LocationCallback callback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult != null && locationResult.getLastLocation() != null) {
                lastLocation = locationResult.getLastLocation();
            }
        }
    };

    private LocationTracker(Context context) {
        this.context = context.getApplicationContext();
        client = LocationServices.getFusedLocationProviderClient(this.context);
    }

    public static synchronized LocationTracker getInstance(Context context) {
        if (instance == null) {
            instance = new LocationTracker(context);
        }
        return instance;
    }

    public boolean hasPermission() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Subscribes once to high-accuracy updates. Without the permission it does nothing; the
     * screens call it again once the permission is granted.
     */
    public void startLocationUpdates() {
        if (updating || !hasPermission()) {
            return;
        }
        updating = true;
        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(500);
        client.requestLocationUpdates(request, callback, Looper.getMainLooper());
        requestLocation();
    }

    /**
     * Refreshes the last fix from the newest location the device knows; it arrives on the main
     * thread.
     */
    public void requestLocation() {
        if (!hasPermission()) {
            return;
        }
        client.getLastLocation().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult() != null) {
                lastLocation = task.getResult();
            }
        });
    }

    /**
     * The last fix, or null while none has arrived.
     */
    public Location getLastLocation() {
        return lastLocation;
    }
}
