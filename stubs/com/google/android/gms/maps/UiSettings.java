// Stand-in for com.google.android.gms.maps.UiSettings (Google Maps SDK, served only as an AAR),
// returned by GoogleMap.f(): the map draws nothing, so it has no controls to switch on or off.
package com.google.android.gms.maps;

public final class UiSettings {

    /** setMapToolbarEnabled(boolean) under its obfuscated name. */
    public void a(boolean enabled) {
    }

    /** setMyLocationButtonEnabled(boolean) under its obfuscated name. */
    public void b(boolean enabled) {
    }
}
