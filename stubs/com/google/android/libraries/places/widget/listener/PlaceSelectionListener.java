// Stand-in for com.google.android.libraries.places.widget.listener.PlaceSelectionListener (Google
// Places SDK, served only as an AAR): told which place the autocomplete search picked.
package com.google.android.libraries.places.widget.listener;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;

public interface PlaceSelectionListener {
    void onPlaceSelected(Place place);

    void onError(Status status);
}
