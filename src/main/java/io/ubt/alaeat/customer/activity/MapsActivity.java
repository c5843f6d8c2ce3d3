/*
 * Shows a map screen with two tabs that swap between two fixed marker sets, one with two points
 * and one with a single point. The map arrives asynchronously through onMapReady, and the marker
 * methods do nothing until it is set. Marker taps and the info-window adapter both copy the
 * marker's title into one shared view and keep its snippet as the link that a tap on the info
 * window opens in another app.
 */
package io.ubt.alaeat.customer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alaeat.customer.android.fujigongcha.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;

import io.ubt.alaeat.customer.callback.PageListener;
import io.ubt.alaeat.customer.util.StatusBarHelper;
import io.ubt.alaeat.customer.view.TitleBar;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback, PageListener, GoogleMap.InfoWindowAdapter, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    /**
     * Null until onMapReady runs, which can be after onCreate and after a tab is chosen.
     */
    private GoogleMap map;
    private TitleBar titleBar;
    private TabLayout tabLayout;
    private float zoomLevel = 19.0f;
    /**
     * One inflated view reused for every info window; its text is replaced each time a window is
     * drawn.
     */
    private View infoWindowView;
    private TextView infoWindowText;
    /**
     * Snippet of the marker shown last, opened by onInfoWindowClick.
     */
    private String markerUrl;

    private LatLng ticketBoothLocation = new LatLng(40.714297, -73.993457);
    private LatLng busPickupLocation = new LatLng(40.714058, -73.993059);
    private LatLng philadelphiaLocation = new LatLng(39.953170, -75.157923);

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Position 0 is the first tab added in onCreate; any other position shows the
            // single-marker set.
            if (tabLayout.getSelectedTabPosition() == 0) {
                showNewYorkMarkers();
            } else {
                showPhiladelphiaMarker();
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        new StatusBarHelper(this).makeStatusBarTransparent();

        titleBar = (TitleBar) findViewById(R.id.commonTitleBar);
        titleBar.setTitle("Station", false);
        titleBar.setLeftBtn(R.mipmap.title_back);
        titleBar.setListener(this);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText("New York, NY");
        tabLayout.addTab(tab);

        tab = tabLayout.newTab();
        tab.setText("Philadelphia, PA");
        tabLayout.addTab(tab);

        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        infoWindowView = getLayoutInflater().inflate(R.layout.marker_station_infowindow, null);
        infoWindowText = (TextView) infoWindowView.findViewById(R.id.tv_station_info);

        googleMap.setInfoWindowAdapter(this);
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnInfoWindowClickListener(this);

        // Shows the first tab's markers, matching the tab that TabLayout selects by default.
        showNewYorkMarkers();
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {
        // Closing from the title bar behaves like the back button.
        onBackPressed();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Uses the snippet kept by the last onMarkerClick or getInfoContents call, which is the
        // marker whose window is open.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(markerUrl));
        startActivity(intent);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // called when a marker is clicked
        infoWindowText.setText(marker.getTitle());
        markerUrl = marker.getSnippet();
        // Returning false keeps the map's default handling, which moves the camera to the marker
        // and opens its info window.
        return false;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // fills the info window view with the marker's text
        infoWindowText.setText(marker.getTitle());
        markerUrl = marker.getSnippet();
        return infoWindowView;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Null keeps the default info-window frame around the content from getInfoContents.
        return null;
    }

    private void showNewYorkMarkers() {
        if (map != null) {
            // Removes the other tab's markers before adding this set.
            map.clear();

            LatLngBounds.Builder bounds = new LatLngBounds.Builder();

            bounds.include(ticketBoothLocation);
            bounds.include(busPickupLocation);

            // The bounds of the two points give the camera a centre between them.
            LatLngBounds latLngBounds = bounds.build();

            map.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker))
                    .h0(0.55f, 0.55f)
                    .position(ticketBoothLocation)
                    .title("New York Ticket Booth \n100 Example Street \nAnytown, ST 00000")
                    .snippet("https://www.google.com/maps/place/40\u00b042'51.5\"N+73\u00b059'36.5\"W/@40.714297,-73.9956457,17z/data=!3m1!4b1!4m5!3m4!1s0x0:0x0!8m2!3d40.714297!4d-73.993457"))
                    .showInfoWindow();

            map.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker))
                    .h0(0.55f, 0.55f)
                    .position(busPickupLocation)
                    .title("New York Bus Pick Up Location (by the Citi Bike Lane) \n200 Example Street \nAnytown, ST 00000")
                    .snippet("https://www.google.com/maps/place/40%C2%B042'50.6%22N+73%C2%B059'35.0%22W/@40.714058,-73.9952477,17z/data=!3m1!4b1!4m5!3m4!1s0x0:0x0!8m2!3d40.714058!4d-73.993059"));

            // Moves to that centre at zoom 19 over 500 ms with no completion callback; the zoom is
            // fixed, not fitted to the bounds.
            map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                            latLngBounds.getCenter(),
                            zoomLevel
                    ),
                    500,
                    null
            );
        }
    }

    private void showPhiladelphiaMarker() {
        if (map != null) {
            // Clears the two-point set before adding the single marker and opening its info
            // window.
            map.clear();

            map.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker))
                    .h0(0.55f, 0.55f)
                    .position(philadelphiaLocation)
                    .title("Philadelphia Ticket Booth & Pick Up \n300 Example Street \nAnytown, ST 00000")
                    .snippet("https://www.google.com/maps/place/39\u00b057'11.4\"N+75\u00b009'28.5\"W/@39.95317,-75.1601117,17z/data=!3m1!4b1!4m5!3m4!1s0x0:0x0!8m2!3d39.95317!4d-75.157923"))
                    .showInfoWindow();

            map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                            philadelphiaLocation,
                            zoomLevel
                    ),
                    500,
                    null
            );
        }
    }
}
