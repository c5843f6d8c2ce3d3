// Stand-in for com.google.android.gms.maps.model.MarkerOptions (Google Maps SDK, served only as an
// AAR), with its obfuscated setters: what a marker is made with; every setter returns the options.
// Like the anchor, the position and icon matter only when drawn, so they are dropped.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    String title;
    String snippet;

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    /** anchor(float, float) under its obfuscated name: where the icon sits matters only when drawn. */
    public MarkerOptions h0(float u, float v) {
        return this;
    }

    /** snippet(String) under its obfuscated name. */
    public MarkerOptions m0(String snippet) {
        this.snippet = snippet;
        return this;
    }

    /** title(String) under its obfuscated name. */
    public MarkerOptions n0(String title) {
        this.title = title;
        return this;
    }
}
