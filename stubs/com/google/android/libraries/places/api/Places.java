// Stand-in for com.google.android.libraries.places.api.Places (Google Places SDK, served only as an
// AAR): makes the client for place lookups.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    /** Nothing to set up: the stand-in client reaches no server, so it needs no key. */
    public static void initialize(Context context, String apiKey) {
    }

    /**
     * Finding the current place needs Google's Places server, which can't be reached here, so the
     * lookup fails as without a network (status code 7, NETWORK_ERROR).
     */
    public static PlacesClient createClient(Context context) {
        return request -> new Task<>(null, new ApiException(new Status(7)));
    }
}
