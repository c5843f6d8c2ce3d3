// Stand-in for com.google.android.gms.maps.model.Marker (Google Maps SDK, served only as an AAR):
// a marker the map keeps.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final String id;
    private final List<Marker> mapMarkers;
    private final String title;
    private final String snippet;

    /** Made by GoogleMap.addMarker; mapMarkers is the map's list, which remove() leaves. */
    public Marker(String id, MarkerOptions options, List<Marker> mapMarkers) {
        this.id = id;
        this.mapMarkers = mapMarkers;
        title = options.title;
        snippet = options.snippet;
    }

    public String getId() {
        return id;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
        mapMarkers.remove(this);
    }

    /** The map draws nothing, so nothing shows. */
    public void setVisible(boolean visible) {
    }

    /** The map draws nothing, so no window shows. */
    public void showInfoWindow() {
    }

    public void setIcon(BitmapDescriptor icon) {
    }

    public void setPosition(LatLng position) {
    }
}
