// Stand-in for com.google.android.libraries.places.api.net.FindCurrentPlaceResponse (Google Places
// SDK, served only as an AAR): the places around the device, most likely first.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.PlaceLikelihood;

import java.util.List;

public interface FindCurrentPlaceResponse {
    List<PlaceLikelihood> getPlaceLikelihoods();
}
