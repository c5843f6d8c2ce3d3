// Stand-in for com.google.android.gms.maps.UiSettings (Google Maps SDK, served only as an AAR),
// returned by GoogleMap.f(): keeps which map controls are switched on; nothing is drawn.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean mapToolbarEnabled = true;
    private boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    /** setMapToolbarEnabled(boolean) under its obfuscated name. */
    public void a(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    /** setMyLocationButtonEnabled(boolean) under its obfuscated name. */
    public void b(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
