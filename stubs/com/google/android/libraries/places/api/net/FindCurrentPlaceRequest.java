// Stand-in for com.google.android.libraries.places.api.net.FindCurrentPlaceRequest (Google Places
// SDK, served only as an AAR): asks for the places around the device. The lookup fails without
// Google's server (Places.createClient), so the fields wanted are not kept.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

import java.util.List;

public final class FindCurrentPlaceRequest {

    public static FindCurrentPlaceRequest newInstance(List<Place.Field> placeFields) {
        return new FindCurrentPlaceRequest();
    }
}
