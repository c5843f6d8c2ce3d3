// Stand-in for com.google.android.gms.maps.model.MapStyleOptions (Google Maps SDK, served only as
// an AAR): a map style from a raw resource; the map draws nothing, so its JSON is not kept.
package com.google.android.gms.maps.model;

import android.content.Context;

public final class MapStyleOptions {
    /** Throws Resources.NotFoundException when there is no such resource. */
    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        context.getResources().getResourceName(resourceId);
        return new MapStyleOptions();
    }
}
