// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Maps SDK, served only as
// an AAR): a marker icon, as BitmapDescriptorFactory made it; the map draws nothing, so it holds
// no image.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
