// Stand-in for com.google.android.gms.maps.UiSettings (Google Maps SDK, served only as an AAR),
// returned by GoogleMap.getUiSettings(): the map draws nothing, so it has no controls to switch on or off.
package com.google.android.gms.maps;

public final class UiSettings {

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
