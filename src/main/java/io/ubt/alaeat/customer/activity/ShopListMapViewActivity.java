/*
 * Shows shops as markers on a Google map and in a draggable bottom list, and lets the user pick
 * one to hand back to the main screen. onCreate builds the views and asks for the map
 * asynchronously; onMapReady styles the map, installs the marker callbacks and requests the shop
 * list, whose response comes back as message 7 on messageHandler and reaches setShops. setShops
 * rebuilds every marker and calls refreshAll, which fills in distances and then sorts, fills the
 * list, fits the camera and repaints icons, in that order. The selection is shared across
 * selectedShop, selectedShopId and selectedMarker, which every refresh and click reads and
 * rewrites. The start button saves the selected shop as JSON and pushes it into MainActivity's web
 * view.
 */
package io.ubt.alaeat.customer.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alaeat.customer.android.fujigongcha.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.ToStringSerializer;

import io.ubt.alaeat.customer.api.CustomerApi;
import io.ubt.alaeat.customer.callback.PageListener;
import io.ubt.alaeat.customer.component.fragment.ShopListView;
import io.ubt.alaeat.customer.manager.analytics.AnalyticsManager;
import io.ubt.alaeat.customer.platform.vo.PlaceVo;
import io.ubt.alaeat.customer.platform.vo.ShopVo;
import io.ubt.alaeat.customer.util.ActivityStack;
import io.ubt.alaeat.customer.util.DimenUtil;
import io.ubt.alaeat.customer.util.LocationTracker;
import io.ubt.alaeat.customer.util.LocationUtil;
import io.ubt.alaeat.customer.util.PrefsStore;
import io.ubt.alaeat.customer.util.SessionState;
import io.ubt.alaeat.customer.util.StatusBarHelper;
import io.ubt.alaeat.customer.view.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopListMapViewActivity extends FragmentActivity implements OnMapReadyCallback, GoogleMap.InfoWindowAdapter, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    private static final String TAG = "ShopListMapViewActivity";

    private GoogleMap map;
    private Context context;
    private TitleBar titleBar;
    private ShopListView shopListView;
    private Button startButton;
    private TextView searchLabel;

    private List<Marker> markers;

    private List<ShopVo> shops;
    private Marker selectedMarker;
    private ShopVo selectedShop;
    private String selectedShopId;
    private Map<Marker, ShopVo> markerShopMap;
    private Map<ShopVo, Marker> shopMarkerMap;
    private Marker locationMarker;

    private View infoWindowView;
    private TextView infoContentLabel;

    private boolean firstCameraMove = true;

    /**
     * While the configuration's font scale isn't 1, the whole configuration is replaced with
     * defaults, not only fontScale, so the system font size never scales this screen's text.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration conf = res.getConfiguration();
        if (conf.fontScale != 1) { // 非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认值
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Calling getResources again reapplies the default configuration after a font size change
        // reaches a running activity.
        if (newConfig.fontScale != 1) {
            getResources();
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;

        try{
            // A style that is missing or fails to parse is only logged, and the map keeps its
            // default look.
            boolean success = map.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json));

            if (!success) {
                Log.e(TAG, "Style parsing failed.");
            }

        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Can't find style. Error: ", e);
        }

        // The info window view is inflated once and reused by getInfoContents for every marker,
        // with only its label text changing.
        infoWindowView = getLayoutInflater().inflate(R.layout.marker_shop_infowindow, null);
        infoContentLabel = (TextView) infoWindowView.findViewById(R.id.contentLabel);

        map.setInfoWindowAdapter(this);
        map.setOnMarkerClickListener(this);
        map.setOnInfoWindowClickListener(this);

        // The shops are asked for once the map is ready, as setShops adds their markers to it. The
        // response reaches setShops through messageHandler.
        observeShops();
    }


    /**
     * Built without an explicit Looper, so it runs on the looper of the thread that creates the
     * activity, and setShops touches the map there; message codes other than 7 are ignored, and
     * returning false lets Handler's own handleMessage run as well.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // shop list response
            if (message.what == 7) {
                setShops((List<ShopVo>) message.obj);
            }

            return false;
        }
    });

    private void addShopMarker(ShopVo shop) {
        // Selection is matched on the string form of the shop id, so a "shopId" extra of "12"
        // matches a shop whose id is 12.
        boolean selected = false;
        if (selectedShopId != null && selectedShopId.length() > 0 && shop.getId() != null && selectedShopId.equals(shop.getId().toString())) {
            selected = true;
        }

        int markerId;
        // getClosed is unboxed in the tests below, so every shop needs a non-null closed flag; it
        // and the selected flag pick one of four icons.
        Boolean closed = shop.getClosed();
        if (selected) {
            if (closed) {
                markerId = R.mipmap.ic_map_selected_close;
            } else {
                markerId = R.mipmap.ic_map_selected_open;
            }
        } else {
            if (closed) {
                markerId = R.mipmap.ic_map_shop_close;
            } else {
                markerId = R.mipmap.ic_map_shop_open;
            }
        }

        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(markerId);
        // Shops without both coordinates get no marker and no map entries, so markerShopMap and
        // shopMarkerMap hold only shops that have coordinates.
        if (shop.getLatitude() != null && shop.getLongitude() != null) {
            LatLng latLng = new LatLng(shop.getLatitude(), shop.getLongitude());

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(icon);
            markerOptions.h0(0.5f, 0.0f);
            markerOptions.position(latLng);
            markerOptions.title(shop.getName());
            Marker marker = map.addMarker(markerOptions);

            markers.add(marker);

            // Opening the selected shop's info window here makes the selection from the intent
            // extra visible on the first load.
            if (selected) {
                marker.showInfoWindow();
                selectedMarker = marker;
                selectedShop = shop;
            }

            // The two maps let a marker click find its shop and let refreshMarkerIcons find the
            // marker of the selected shop.
            shopMarkerMap.put(shop, marker);
            markerShopMap.put(marker, shop);

        }
    }

    private void showCurrentPlace(PlaceVo place) {
        // A null place leaves the search label as it was.
        if (place == null) {
            return;
        }

        TextView searchLabel = (TextView)findViewById(R.id.search_label);
        searchLabel.setTextColor(getResources().getColor(R.color.black));
        searchLabel.setText(place.getName());


    }

    /**
     * Precondition: setShops has run, since markers and both maps are created only there. If the
     * selected shop has no coordinates, the lookup gives null and no marker is highlighted.
     */
    private void refreshMarkerIcons() {
        selectedMarker = shopMarkerMap.get(selectedShop);

        for (Marker marker : markers) {

            int markerId;
            if (marker == selectedMarker) {
                if (markerShopMap.get(marker).getClosed()) {
                    markerId = R.mipmap.ic_map_selected_close;
                } else {
                    markerId = R.mipmap.ic_map_selected_open;
                }
            } else {
                if (markerShopMap.get(marker).getClosed()) {
                    markerId = R.mipmap.ic_map_shop_close;
                } else {
                    markerId = R.mipmap.ic_map_shop_open;
                }
            }
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(markerId);
            if (marker == selectedMarker) {
                selectedMarker.setIcon(icon);
                marker.showInfoWindow();
            } else {
                marker.setIcon(icon);
            }

        }
    }

    /**
     * onResume calls this before the shop response arrives; it does nothing until setShops has
     * stored a list, and setShops then calls it again.
     */
    private void refreshAll() {
        if (shops == null) {
            return;
        }

        // Distances must be filled in first, because the sort in refreshViews orders by them.
        updateDistances();

        refreshViews();
    }

    /**
     * The bounds hold the reference point (session place, else last device location) and every
     * shop that has coordinates, and then a point mirrored around the top shop. For example,
     * latitudes 10 (top shop) and 14 give center 12 and mirror point 8, so the final bounds span 8
     * to 14.
     */
    private void fitCameraToShops() {
        if (map == null) {
            return;
        }

        // shops is non-empty here because setShops never stores an empty list. When the first shop
        // lacks coordinates, the camera stays put and the my-location layer below isn't enabled
        // either.
        ShopVo topShop = shops.get(0);
        if (topShop.getLatitude() == null || topShop.getLongitude() == null) {
            return;
        }

        LatLng topShopPosition = new LatLng(topShop.getLatitude(), topShop.getLongitude());

        LatLng positionForBounds = null;

        boolean hasPlace = SessionState.getInstance().hasPlace();
        double latitude = 0;
        double longitude = 0;
        // A session place wins over device location. The location marker is created once, moved on
        // later calls, and hidden when the fallback is used.
        if (hasPlace) {
            PlaceVo place = SessionState.getInstance().getPlace();
            latitude = place.getLatitude();
            longitude = place.getLongitude();
            positionForBounds = new LatLng(latitude, longitude);

            if (locationMarker == null) {
                BitmapDescriptor locationIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_location);

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(positionForBounds);
                markerOptions.icon(locationIcon);
                locationMarker = map.addMarker(markerOptions);
            }

            locationMarker.setPosition(positionForBounds);

            locationMarker.setVisible(true);
        } else {
            Location lastLocation = LocationTracker.getInstance(context).getLastLocation();
            // Without a last location, the bounds come from the shops alone.
            if (lastLocation != null) {
                latitude = lastLocation.getLatitude();
                longitude = lastLocation.getLongitude();
                positionForBounds = new LatLng(latitude, longitude);
            }

            if (locationMarker != null) {
                locationMarker.setVisible(false);
            }
        }



        LatLngBounds.Builder builder = LatLngBounds.builder();

        if (positionForBounds != null) {
            builder.include(positionForBounds);
        }

        for (ShopVo shop : shops) {
            if (shop.getLongitude() != null && shop.getLatitude() != null) {
                LatLng position = new LatLng(shop.getLatitude(), shop.getLongitude());

                builder.include(position);
            }
        }

        LatLngBounds bounds = builder.build();
        LatLng center = bounds.getCenter();

        // mirror the center around the top shop so that shop ends up in the middle of the bounds
        LatLng newPosition =
                new LatLng(
                        topShopPosition.latitude + topShopPosition.latitude
                                - center.latitude,
                        topShopPosition.longitude + topShopPosition.longitude
                                - center.longitude);

        builder.include(newPosition);

        bounds = builder.build();
        int padding = 40; // offset from edges of the map in pixels
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);

        // The first fit jumps straight to the bounds; later fits, after a selection or resume,
        // animate.
        if (firstCameraMove) {
            map.moveCamera(cameraUpdate);
        } else {
            map.animateCamera(cameraUpdate);
        }

        firstCameraMove = false;
        // Either fine or coarse permission is enough to turn on the my-location layer; nothing
        // here asks for permission, so without it the method just stops.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        map.setMyLocationEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(true);

    }

    private void observeShops() {
        // The response is delivered to messageHandler, not returned here.
        CustomerApi.getInstance().getShops(this, messageHandler);
    }

    private void setShops(List<ShopVo> shops) {
        // A null or empty response keeps the previous state; on the first load that leaves shops
        // null, so refreshes stay no-ops.
        if (shops == null || shops.size() == 0) {
            return;
        }

        this.shops = shops;

        markers = new ArrayList<Marker>(shops.size());
        markerShopMap = new HashMap<Marker, ShopVo>(shops.size());
        shopMarkerMap = new HashMap<ShopVo, Marker>(shops.size());

        // All markers are cleared from the map before the list is rebuilt, so repeated responses
        // don't stack duplicates.
        map.clear();
        for (ShopVo shop : shops) {
            addShopMarker(shop);
        }

        refreshAll();
    }

    /**
     * sort shops based on each shop distance (user location to shop)
     */
    private void sortShopsByDistance() {

        Collections.sort(shops, new Comparator<ShopVo>() {
            @Override
            public int compare(ShopVo s1, ShopVo s2) {


                // While SessionState reports not ready, the current selection is pinned first
                // whatever its distance; this branch needs non-null ids on the compared shops.
                if (selectedShop != null && SessionState.getInstance().isReady() ==false) {
                    if (s1.getId().equals(selectedShop.getId())) {
                        return -1;
                    }

                    if (s2.getId().equals(selectedShop.getId())) {
                        return 1;
                    }
                }

                Double d1 = s1.getDistance();
                Double d2 = s2.getDistance();

                // Shops with no distance sort before those with one. For example, distances 300,
                // null and 120 with nothing pinned come out as null, 120, 300.
                if (d1 == null && d2 == null) {
                    return 0;
                }

                if (d1 == null) {
                    return -1;
                }

                if (d2 == null) {
                    return 1;
                }

                return Double.compare(d1, d2);
            }
        });

        // setShops never stores an empty list, so this guard doesn't stop the selection step that
        // follows.
        if (shops.size() == 0) {
            return;
        }

        // The first shop after sorting becomes the selection, so it is either the pinned shop or
        // the nearest one (or a shop with no distance).
        selectedShop = shops.get(0);
        selectedShopId = selectedShop.getId().toString();

    }

    private void refreshViews() {

        if (shops == null) {
            return;
        }

        // Sorting comes first because it sets the selection that the list, the camera fit and the
        // marker icons all read.
        sortShopsByDistance();

        shopListView.setShops(shops);

        fitCameraToShops();

        refreshMarkerIcons();
    }

    private void updateDistances() {

        Location location = LocationTracker.getInstance(context).getLastLocation();
        PlaceVo place = SessionState.getInstance().getPlace();

        // With neither a session place nor a device location, distances keep whatever values they
        // had.
        if (place == null && location == null) {
            return;
        }

        if (shops == null) {
            return;
        }

        double latitude;
        double longitude;
        // The session place is preferred over the device's last location as the distance origin.
        if (place != null) {
            latitude = place.getLatitude();
            longitude = place.getLongitude();
        } else {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        for (ShopVo shop : shops) {
            // Shops without coordinates keep their previous distance, or null, which the sort
            // places first.
            if (shop.getLatitude() == null || shop.getLongitude() == null) {
                continue;
            }

            double distance = LocationUtil.distanceMeters(latitude, longitude,
                    shop.getLatitude(), shop.getLongitude());

            // Distances are written into the shop objects themselves, so the same objects handed
            // to shopListView carry them.
            shop.setDistance(distance);
        }
    }

    private void selectShop(ShopVo shop) {
        // A null shop, such as the lookup result for the location marker, which has no map entry,
        // is ignored.
        if (shop == null) {
            return;
        }

        // A full refreshViews follows, so a new selection re-sorts the list, refits the camera and
        // repaints the icons.
        selectedShopId = shop.getId().toString();
        selectedShop = shop;

        refreshViews();
    }

    private void reportStoreChanged() {
        AnalyticsManager.getInstance().sendEvent("change_store", null);
    }

    /**
     * Mirrors the panel state. It changes only in the onExpanded and onCollapsed callbacks, so
     * toggleListMode just asks the view and waits for it to report back.
     */
    private int listMode = MODE_COLLAPSE;
    private static final int MODE_EXPAND = 2;
    private static final int MODE_COLLAPSE = 1;


    private void toggleListMode() {
        if (MODE_EXPAND == listMode) {
            shopListView.collapse();
        } else if (MODE_COLLAPSE == listMode) {
            shopListView.expand();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        setContentView(R.layout.activity_shop_list);

        // The extra sets the first selection and is compared again on confirm to decide whether a
        // store change is reported.
        selectedShopId = getIntent().getStringExtra("shopId");

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.makeStatusBarTransparent();


        titleBar = (TitleBar) findViewById(R.id.commonTitleBar);
        titleBar.setTitle("Choose Store", false);
        titleBar.setLeftBtn(R.mipmap.title_back_black);
        titleBar.setListener(new PageListener() {
            @Override
            public void onOpen() {
                Log.d(TAG, "onRightBtnClick");
                toggleListMode();
            }

            @Override
            public void onClose() {
                ShopListMapViewActivity.this.onBackPressed();
            }
        });
        titleBar.setRightBtn(R.mipmap.ic_list);


        searchLabel = (TextView) findViewById(R.id.search_label);
        searchLabel.setClickable(true);
        searchLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SearchAddressViewActivity.class);
                context.startActivity(intent);
            }
        });

        startButton = (Button) findViewById(R.id.startBtn);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (selectedShop != null) {
                    // The change event is sent only when the confirmed shop differs from the one
                    // passed in, or none was passed in.
                    String originShopId = getIntent().getStringExtra("shopId");

                    if (originShopId == null ||  !originShopId.equals(selectedShopId)) {
                        reportStoreChanged();
                    }

                    // Long values are written as JSON strings, so long ids reach the JavaScript
                    // side without being read as numbers that lose precision beyond 2^53.
                    SerializeConfig serializer = new SerializeConfig();
                    serializer.put(Long.class, ToStringSerializer.instance);

                    String jsonShop = com.alibaba.fastjson.JSON.toJSONString(selectedShop, serializer);

                    // The shop is saved under "selectedShop" and also pushed live into
                    // MainActivity's page through Global.setLocalShopData on its UI thread; when
                    // MainActivity isn't on the stack, only the saved copy remains.
                    PrefsStore.getInstance().putCookie(context, "selectedShop", jsonShop);
                    MainActivity activity = ActivityStack.getInstance().getMainActivity();

                    if (activity!= null) {
                        activity.runOnUiThread(() -> {
                            activity.webView.evaluateJavascript("javascript:Global.setLocalShopData(" + jsonShop + ");", result -> {});
                        });
                    }
                }


                // The screen closes on every press, even when no shop is selected.
                ShopListMapViewActivity.this.onBackPressed();


            }
        });


        // init bottom panel
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int panelHeight = metrics.heightPixels;
        int width = metrics.widthPixels;

        // The panel's top can move between just below the title bar and status bar (minTop) and
        // 70dp above the screen bottom (maxTop), and starts at 113dp.
        int titleHeight = DimenUtil.dpToPx(this, 44);
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
        int minTop = titleHeight + statusBarHeight;
        int maxTop = panelHeight - DimenUtil.dpToPx(this, 70);
        int defaultTop = DimenUtil.dpToPx(this, 113);

        shopListView = (ShopListView) findViewById(R.id.shopListView);
        shopListView.showDragView(0, minTop, width, maxTop, defaultTop);
        shopListView.setListener(new ShopListView.ShopListListener() {
            @Override
            public void onShopSelected(ShopVo shop) {
                Log.d(TAG, "onSelectShop:" + shop.getName());

               selectShop(shop);
            }

            @Override
            public void onShopDetailClick(ShopVo shop) {
                Log.d(TAG, "onShopDetailClick:" + shop.getName());

                // The clicked shop is stored in the session for the detail screen, while the extra
                // carries the id of the current selection.
                SessionState.getInstance().setShop(shop);

                Intent intent = new Intent(context, ShopDetailViewActivity.class);
                intent.putExtra("shopId", selectedShopId);
                context.startActivity(intent);
            }

            @Override
            public void onExpanded() {
                listMode = MODE_EXPAND;
                titleBar.setRightBtn(R.mipmap.ic_map);

            }

            @Override
            public void onCollapsed() {
                listMode = MODE_COLLAPSE;
                titleBar.setRightBtn(R.mipmap.ic_list);

            }

        });


        // Starting updates here lets LocationTracker's last location feed later distance and
        // camera refreshes, such as the one in onResume.
        LocationTracker.getInstance(context).startLocationUpdates();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Clicking the marker that is already selected skips the refresh. Returning false in both
        // cases keeps the map's default click handling, which centers the marker and shows its
        // info window.
        if (selectedMarker == marker) {
            return false;
        }
        ShopVo shop =  markerShopMap.get(marker);
        selectShop(shop);
        return false;
    }


    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public View getInfoContents(Marker marker) {
        // The marker title holds the shop name set in addShopMarker; the shared view is returned
        // each time with only its text changed.
        infoContentLabel.setText(marker.getTitle());

        return infoWindowView;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null here makes the map use its default window frame with getInfoContents as
        // the body.
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();


        AnalyticsManager.getInstance().trackScreen("choose_store");
        // This picks up a place chosen in SearchAddressViewActivity when the user comes back. It
        // runs before the ready flag is cleared, so pinning in this sort follows the flag's
        // earlier value.
        refreshAll();


        SessionState.getInstance().setReady(false);

        showCurrentPlace(SessionState.getInstance().getPlace());

    }
}
