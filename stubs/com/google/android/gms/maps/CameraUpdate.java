// Stand-in for com.google.android.gms.maps.CameraUpdate (Google Maps SDK, served only as an AAR):
// a camera move, as CameraUpdateFactory made it; the map draws nothing, so it holds no target or
// zoom.
package com.google.android.gms.maps;

public final class CameraUpdate {
}
