// Stand-in for com.google.android.gms.maps.model.MarkerOptions (Google Maps SDK, served only as an
// AAR), with its obfuscated setter h0: what a marker is made with; every setter returns the options.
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

    /**
     * anchor(float, float) under its obfuscated name (or infoWindowAnchor(float, float), which the
     * calls fit as well): where the icon or its window sits matters only when drawn.
     */
    public MarkerOptions h0(float u, float v) {
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
