package io.ubt.alaeat.customer.util;

import android.location.Location;

public class LocationUtil {

    /**
     * The distance in meters between two points.
     */
    public static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    public static Location toLocation(Double latitude, Double longitude) {
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /**
     * The point halfway between the two, by averaging their coordinates.
     */
    public static Location midpoint(Location a, Location b) {
        return toLocation((a.getLatitude() + b.getLatitude()) / 2, (a.getLongitude() + b.getLongitude()) / 2);
    }
}
