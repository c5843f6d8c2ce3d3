// Stand-in for com.google.android.libraries.places.api.model.PlaceLikelihood (Google Places SDK,
// served only as an AAR): one candidate of a current-place lookup.
package com.google.android.libraries.places.api.model;

public interface PlaceLikelihood {
    Place getPlace();
}
