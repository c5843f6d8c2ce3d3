// Stand-in for com.google.android.gms.location.LocationRequest (Google Play services location, served
// only as an AAR): how accurate and how often location updates should be.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    int priority = 102;
    long interval = 3600000;

    private LocationRequest() {
    }

    /** Balanced accuracy, hourly. */
    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /** In milliseconds. */
    public LocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
