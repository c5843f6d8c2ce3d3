// Stand-in for com.google.android.gms.maps.model.Marker (Google Maps SDK, served only as an AAR),
// with its obfuscated member names: a marker the map keeps.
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

    /** getId() under its obfuscated name. */
    public String a() {
        return id;
    }

    /** getSnippet() under its obfuscated name. */
    public String b() {
        return snippet;
    }

    /** getTitle() under its obfuscated name. */
    public String c() {
        return title;
    }

    /** remove() under its obfuscated name. */
    public void d() {
        mapMarkers.remove(this);
    }

    /** setVisible(boolean) under its obfuscated name: the map draws nothing, so nothing shows. */
    public void g(boolean visible) {
    }

    /** showInfoWindow() under its obfuscated name: the map draws nothing, so no window shows. */
    public void h() {
    }

    public void setIcon(BitmapDescriptor icon) {
    }

    public void setPosition(LatLng position) {
    }
}
