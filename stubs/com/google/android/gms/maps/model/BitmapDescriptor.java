// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Maps SDK, served only as
// an AAR): a marker icon's image, as BitmapDescriptorFactory decoded it.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
