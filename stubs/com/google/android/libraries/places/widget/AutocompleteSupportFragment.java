// Stand-in for com.google.android.libraries.places.widget.AutocompleteSupportFragment (Google Places
// SDK, served only as an AAR): a plain search box. A tap opens a search screen through
// startActivityForResult (action Intent.ACTION_SEARCH, the wanted fields' names in the string
// list extra "place_fields"); the place is what that screen hands back with RESULT_OK, in the
// extras "id", "name", "address" (strings), "latitude" and "longitude" (doubles, both or none).
// Anything else reports nothing. How that screen shows (the activity mode) is its own affair.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public class AutocompleteSupportFragment extends Fragment {
    private static final int REQUEST_SEARCH = 1;
    private List<Place.Field> placeFields = new ArrayList<>();
    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new FrameLayout(inflater.getContext());
        view.setOnClickListener(v -> {
            ArrayList<String> fields = new ArrayList<>();
            for (Place.Field field : placeFields) {
                fields.add(field.name());
            }
            startActivityForResult(new Intent(Intent.ACTION_SEARCH).putStringArrayListExtra("place_fields", fields), REQUEST_SEARCH);
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SEARCH || resultCode != Activity.RESULT_OK || data == null || listener == null) {
            return;
        }
        LatLng latLng = data.hasExtra("latitude")
                ? new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0)) : null;
        listener.onPlaceSelected(new Place(data.getStringExtra("id"), data.getStringExtra("name"),
                data.getStringExtra("address"), latLng));
    }

    public AutocompleteSupportFragment setPlaceFields(List<Place.Field> placeFields) {
        this.placeFields = placeFields;
        return this;
    }

    public AutocompleteSupportFragment setActivityMode(AutocompleteActivityMode mode) {
        return this;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }
}
