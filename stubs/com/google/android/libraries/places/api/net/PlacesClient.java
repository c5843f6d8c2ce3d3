// Stand-in for com.google.android.libraries.places.api.net.PlacesClient (Google Places SDK, served
// only as an AAR): the place lookups the app makes; Places.createClient gives one.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {
    Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request);
}
