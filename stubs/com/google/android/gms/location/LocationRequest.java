// Stand-in for com.google.android.gms.location.LocationRequest (Google Play services location, served
// only as an AAR): how accurate and how often location updates should be.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    int priority = 102;
    long interval = 3600000;

    private LocationRequest() {
    }

    /** create() under its obfuscated name: balanced accuracy, hourly. */
    public static LocationRequest G() {
        return new LocationRequest();
    }

    /** setPriority(int) under its obfuscated name. */
    public LocationRequest c0(int priority) {
        this.priority = priority;
        return this;
    }

    /** setInterval(long) under its obfuscated name, in milliseconds. */
    public LocationRequest a0(long interval) {
        this.interval = interval;
        return this;
    }
}
