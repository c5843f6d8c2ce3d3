/*
 * Lets the user pick a place and hands the choice to the rest of the app through the shared
 * SessionState singleton. onCreate builds one list: a place made from the device's last known
 * location first, then the saved places; a ListView shows it, and an autocomplete search fragment
 * sits alongside. A Places current-place lookup runs asynchronously and renames that first entry
 * in place. Tapping or selecting a row, or picking an autocomplete result, stores the place, sets
 * the ready flag and finishes. Going back stores null instead. The activity also keeps text at the
 * default font scale.
 */
package io.ubt.alaeat.customer.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alaeat.customer.android.fujigongcha.R;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import io.ubt.alaeat.customer.adapter.PlaceAdapter;
import io.ubt.alaeat.customer.callback.PageListener;
import io.ubt.alaeat.customer.manager.analytics.AnalyticsManager;
import io.ubt.alaeat.customer.platform.vo.PlaceVo;
import io.ubt.alaeat.customer.util.DeviceUtils;
import io.ubt.alaeat.customer.util.LocationTracker;
import io.ubt.alaeat.customer.util.SessionState;
import io.ubt.alaeat.customer.util.StatusBarHelper;
import io.ubt.alaeat.customer.view.SearchTitleBar;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Registered in onCreate as the title bar's PageListener, so the bar's close callback leads here
 * and acts like the back button.
 */
public class SearchAddressViewActivity extends FragmentActivity implements PageListener {
    private static String TAG = "SearchAddressViewActivity";
    private static String CHOOSE_LOCATION = "choose_location";

    private Context context;
    private SearchTitleBar titleBar;
    private ListView listView;
    private List<PlaceVo> places;
    /**
     * When non-null, this is the same object as places.get(0), so changing its address and
     * notifying the adapter updates that first row.
     */
    private PlaceVo currentPlace;
    /**
     * Shared by the current-place request and the autocomplete fragment, so both return a Place
     * with id, name, address and coordinates.
     */
    private static List<Place.Field> PLACE_FIELDS = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
    private PlaceAdapter adapter;

    /**
     * Runs from both onCreate and onResume, so on first launch it runs twice and initializes
     * Places each time. Without the fine-location permission it sends no request, and the first
     * row keeps what the builder gave it.
     */
    private void locateCurrentPlace() {
        String apiKey = DeviceUtils.getGoogleApiKey(this);
        Places.initialize(getApplicationContext(), apiKey);
        // Create a new Places client instance.
        PlacesClient placesClient = Places.createClient(this);
        FindCurrentPlaceRequest request = FindCurrentPlaceRequest.newInstance(PLACE_FIELDS);

        // Call findCurrentPlace and handle the response (first check that the user has granted permission).
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            com.google.android.gms.tasks.Task<FindCurrentPlaceResponse> placeResponse = placesClient.findCurrentPlace(request);
            placeResponse.addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<FindCurrentPlaceResponse>() {
                @Override
                public void onComplete(@NonNull com.google.android.gms.tasks.Task<FindCurrentPlaceResponse> task) {
                    SearchAddressViewActivity.this.onCurrentPlaceResult(task);
                }
            });
        }
    }

    /**
     * Uses only the first likelihood in the response. It takes the place's name, not its address,
     * as the row's address text. An empty list changes nothing. On failure only an ApiException is
     * logged, with its status code; other exceptions are dropped.
     */
    private void onCurrentPlaceResult(com.google.android.gms.tasks.Task<FindCurrentPlaceResponse> task) {
        if (task.isSuccessful()) {
            FindCurrentPlaceResponse response = task.getResult();
            if (response.getPlaceLikelihoods().size() > 0) {
                Place place = response.getPlaceLikelihoods().get(0).getPlace();
                String address = place.getName();
                if (currentPlace != null) {
                    currentPlace.setAddress(address);
                }
                refreshAdapter();
            }
        } else {
            Exception exception = task.getException();
            if (exception instanceof com.google.android.gms.common.api.ApiException) {
                com.google.android.gms.common.api.ApiException apiException = (com.google.android.gms.common.api.ApiException) exception;
                Log.e(TAG, "Place not found: " + apiException.getStatusCode());
            }
        }
    }

    /**
     * Tracks the event before the session fields are set. The place is written before ready
     * becomes true, so a reader that sees ready also sees this place.
     */
    private void finishWithPlace(PlaceVo place) {
        trackChangeAddress();
        SessionState.getInstance().setPlace(place);
        SessionState.getInstance().setReady(true);
        finish();
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void trackChangeAddress() {
        AnalyticsManager.getInstance().sendEvent("change_adresss", null);
    }

    /**
     * Only the autocomplete path comes here, so only searched places are added to the saved list;
     * rows already in the list go straight to finishWithPlace.
     */
    public void chooseAddress(PlaceVo place) {
        SessionState.getInstance().addPlace(this, place);
        finishWithPlace(place);
    }


    @Override
    public void onOpen() {}

    @Override
    public void onClose() {
        onBackPressed();
    }

    /**
     * If the system font scale is not 1, for example 1.3, it replaces the resource configuration
     * with a default Configuration, whose scale is 1. Every later lookup then sees 1, and text
     * keeps its designed size.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration conf = res.getConfiguration();
        if (conf.fontScale!=1){
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//set to 1 to prevent font changing
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onBackPressed(){
        // super runs first and finishes the activity. Clearing the place and then setting ready
        // tells SessionState readers that the screen closed without a choice.
        super.onBackPressed();
        SessionState.getInstance().setPlace(null);
        SessionState.getInstance().setReady(true);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // A new non-default font scale arrives here; calling getResources resets it to 1 again.
        if (newConfig.fontScale!=1){
            getResources();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);
        context = this;
        StatusBarHelper sb = new StatusBarHelper(this);
        sb.makeStatusBarTransparent();
        titleBar = (SearchTitleBar) findViewById(R.id.commonTitleBar);
        titleBar.setTitle("", false);
        titleBar.setLeftBtn(R.mipmap.title_back_black);
        titleBar.setListener(this);
        listView = (ListView) findViewById(R.id.listView);
        // Clears any earlier choice before the list is built, so a stale place is not reported if
        // the screen closes in an unexpected way.
        SessionState.getInstance().setPlace(null);
        LocationTracker locationTracker = LocationTracker.getInstance(context);
        Location location = locationTracker.getLastLocation();
        PlaceVo.Builder builder = PlaceVo.getBuilder();
        builder.setLocation(location);
        // build can return null, for example when no location is known. The list then holds only
        // the saved places.
        currentPlace = builder.build();
        places = new LinkedList<>();
        if (currentPlace != null) {
            places.add(currentPlace);
        }
        // Saved places come after the current one, so index 0 is the location-based entry whenever
        // it exists.
        places.addAll(SessionState.getInstance().loadPlaces(this));
        // The lookup result comes through a Task listener on the main thread, so refreshAdapter
        // cannot run before the adapter below is created.
        locateCurrentPlace();
        adapter = new PlaceAdapter(this, R.layout.view_address_item, places);
        listView.setAdapter (adapter);
        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter shows, so row and place stay in
                // step.
                PlaceVo place = places.get(position);
                Log.d(TAG,"onItemSelected:" + place.getName());
                finishWithPlace(place);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.d(TAG,"onNothingSelected");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap takes the same path as a selection, so keyboard or trackball selection and
                // touch both finish with that place.
                PlaceVo place = places.get(position);
                Log.d(TAG,"onItemClick:" + place.getName());
                finishWithPlace(place);
            }
        });
        refreshAdapter();
        AutocompleteSupportFragment autocompleteFragment = (AutocompleteSupportFragment)
                getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment);

        // Requesting the same fields keeps autocomplete results in the shape the builder expects.
        autocompleteFragment.setPlaceFields(PLACE_FIELDS);

        autocompleteFragment.setActivityMode(AutocompleteActivityMode.FULLSCREEN);

        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(@NonNull Place place) {
                Log.i(TAG, "Place: " + place.getName() + ", " + place.getId());
                PlaceVo.Builder builder = PlaceVo.getBuilder();
                builder.setPlace(place);
                PlaceVo placeVo = builder.build();
                // A null result from the builder means the place could not be turned into a
                // PlaceVo; it is ignored and the screen stays open.
                if (placeVo != null) {
                    chooseAddress(placeVo);
                }
            }

            @Override
            public void onError(@NonNull Status status) {
                Log.i(TAG, "An error occurred: " + status);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location updates restart each time the screen returns, and the lookup repeats so the
        // first row reflects the current position.
        LocationTracker locationTracker = LocationTracker.getInstance(this);
        locationTracker.startLocationUpdates();
        locateCurrentPlace();
        AnalyticsManager.getInstance().trackScreen(CHOOSE_LOCATION);
    }


}
