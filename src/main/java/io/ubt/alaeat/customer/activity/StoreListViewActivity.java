/*
 * Shows the stores a customer can order from as a Google map plus three tabbed lists (nearby,
 * recent, favorite), and records the chosen store in SessionState before closing. refreshStores
 * fetches member shops into StoreViewModel's LiveData maps. The observers registered in onCreate
 * sort those maps by distance, pick a tab and a default selection once, and rebuild the list
 * adapters and map markers. The device fix comes from the fused location provider once permission
 * is granted. A place picked on the search screen and applied in onResume overrides that fix, and
 * getBestLocation chooses between the two. The flags tabInitialized, pendingNearbyJump,
 * ignoreCameraMove and autoScrollToSelected are shared between callbacks to control when tabs
 * switch, when the camera moves and when lists scroll.
 */
package io.ubt.alaeat.customer.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alaeat.customer.android.fujigongcha.R;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.MapUtils;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.ubt.alaeat.customer.Constants;
import io.ubt.alaeat.customer.api.CustomerApi;
import io.ubt.alaeat.customer.cache.CacheStore;
import io.ubt.alaeat.customer.adapter.StoreAdapter;
import io.ubt.alaeat.customer.callback.PageListener;
import io.ubt.alaeat.customer.viewmodel.StoreViewModel;
import io.ubt.alaeat.customer.component.fragment.ImageAlertDialog;
import io.ubt.alaeat.customer.manager.LoginNavigator;
import io.ubt.alaeat.customer.manager.UserInfoManager;
import io.ubt.alaeat.customer.manager.analytics.AnalyticsManager;
import io.ubt.alaeat.customer.platform.vo.MemberStores;
import io.ubt.alaeat.customer.platform.vo.PlaceVo;
import io.ubt.alaeat.customer.platform.vo.Store;
import io.ubt.alaeat.customer.util.DimenUtil;
import io.ubt.alaeat.customer.util.LocationPermissionHelper;
import io.ubt.alaeat.customer.util.LocationTracker;
import io.ubt.alaeat.customer.util.LocationUtil;
import io.ubt.alaeat.customer.util.Logger;
import io.ubt.alaeat.customer.util.SessionState;
import io.ubt.alaeat.customer.view.LoadingView;
import io.ubt.alaeat.customer.view.TitleBar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Acts as the map's ready callback, as the listener for row actions from every StoreAdapter it
 * creates (favorite, enlarge, order, item tap), and as an AutoSize CustomAdapt whose design size
 * comes from getSizeInDp and isBaseOnWidth.
 */
public class StoreListViewActivity extends FragmentActivity implements OnMapReadyCallback, StoreAdapter.StoreActionListener, CustomAdapt {
    /**
     * Static reference to the most recently created instance, set in onCreate. It serves as the
     * Context for the plus-code request and for the order dialogs.
     */
    private static Context latestInstance;
    LocationCallback locationCallback;
    GoogleMap googleMap;
    CacheStore cacheStore;
    /**
     * True when the list area is anchored below the map. toggleViewMode flips it, and
     * updateViewModeFromLocation overwrites it so the next toggle goes the right way.
     */
    boolean listMode = true;
    TitleBar titleBar;
    /**
     * False until some tab has been selected. The onCreate observers only auto-pick a tab and a
     * default store while it is false, and refreshStores resets it so a reload can pick again.
     */
    boolean tabInitialized = false;
    /**
     * Set by onResume when a searched place is applied. The next all-stores update then selects
     * the nearest store, switches to the nearby tab, frames that store, and clears the flag.
     */
    boolean pendingNearbyJump = false;
    StoreViewModel storeViewModel;
    FusedLocationProviderClient locationClient;
    /**
     * True while a refreshStores request is waiting for its first reply, so the loading view is
     * hidden exactly once per refresh.
     */
    private Boolean firstLoad = Boolean.TRUE;
    /**
     * Marker at the searched place. It is removed whenever a new search result is applied or the
     * search is cleared, so at most one is tracked.
     */
    private Marker currentLocationMarker;
    /**
     * Latest device fix, taken from location updates, the last-known location, or the
     * LocationTracker after a permission grant. It stays null until one of these delivers.
     */
    private Location currentLocation;

    /**
     * Registered in onCreate and removed in onDestroy, so user-info changes only trigger reloads
     * while this screen exists.
     */
    UserInfoManager.UserInfoListener userInfoListener = new UserInfoManager.UserInfoListener() {
        @Override
        public void onUserInfoChanged(UserInfoManager.UserInfo userInfo) {
            // Since the stores contain favorite info they must be refreshed
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Posted to the UI thread because refreshStores shows a loading view and
                    // changes view state.
                    refreshStores();
                }
            });
        }
    };

    /**
     * Flips listMode and applies the matching layout. Both switch methods re-anchor the same list
     * area, so toggling twice returns to the starting layout.
     */
    private void toggleViewMode(View view) {
        listMode = !listMode;
        if (listMode) {
            switchToListView();
        } else {
            switchToMapView();
        }
    }

    /**
     * Built in a field initializer while the activity is constructed on the main thread, so this
     * handler runs on the main looper. onLocationUpdated passes it to fetchPlusCode.
     */
    private final Handler messageHandler = new Handler(message -> {
        switch (message.what) {
            // Only message code 28 is handled. Its object is parsed as JSON and its compound_code
            // is lowercased with spaces removed. For example, "Some Town, South Korea" becomes
            // "sometown,southkorea", which contains the tested text.
            case 28:
                String plusCode = message.obj.toString();
                String name = com.alibaba.fastjson.JSON.parseObject(plusCode).getString("compound_code");
                String compactName = name.toLowerCase().replace(" ", "");

                if (compactName.contains("southkorea")) {
                    // The dialog cannot be cancelled and is given no buttons, so once shown it
                    // stays over the screen.
                    androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setMessage(getResources().getString(R.string.msg_app_not_available));

                    dialogBuilder.show();
                    return false;
                }
                break;
        }
        return false;
    });
    /**
     * Written by refreshStoreViews before it refreshes the LiveData, so list updates that follow
     * know whether to scroll to the selected store. Favorite toggles pass false to keep the user's
     * scroll position.
     */
    private boolean autoScrollToSelected = true;
    /**
     * Markers are resolved to stores through the marker-id map built in updateMapMarkers.
     * selectStore returns true only when the tapped store is already selected. That consumes the
     * tap and skips the map's default centering and info window; otherwise false lets the default
     * run.
     */
    private boolean onMarkerClicked(Marker marker) {
            return selectStore(storeViewModel.getStoreById(marker.getId()), true);
    }

    /**
     * An info-window tap selects the store but, unlike a marker tap, passes false so the current
     * tab is kept.
     */
    private void onInfoWindowClicked(Marker marker) {
            selectStore(storeViewModel.getStoreById(marker.getId()), false);
    }

    /**
     * Refreshes the favorite, recent and all-store maps in that order. The flag is stored first
     * because the list updates run after this and read it. Calls made before the view model exists
     * are ignored.
     */
    private void refreshStoreViews(boolean autoScrollToSelected) {
        this.autoScrollToSelected = autoScrollToSelected;
        if (storeViewModel != null) {
            storeViewModel.refresh(storeViewModel.getFavoriteStores());
            storeViewModel.refresh(storeViewModel.getRecentStores());
            storeViewModel.refresh(storeViewModel.getAllStores());

        }
    }

    /**
     * Explains why location is needed and offers a shortcut to the right settings screen. "Not
     * now" just closes the dialog.
     */
    private void showLocationPermissionDialog(){
        Window window = new AlertDialog.Builder(this)
                .setTitle("Share your location")
                .setMessage("This helps us find nearby restaurants and provide a better mobile ordering experience.")
                .setPositiveButton("Setting", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // If system location services are off, the location settings screen is
                        // opened. If they are on, the missing piece must be the app permission, so
                        // the app settings are opened instead.
                        LocationTracker locationTracker = LocationTracker.getInstance(StoreListViewActivity.this);
                        if (!locationTracker.isLocationEnabled()) {
                            LocationPermissionHelper.openLocationSettings(StoreListViewActivity.this);
                        } else {
                            LocationPermissionHelper.openAppSettings(StoreListViewActivity.this);
                        }
                    }
                })
                .setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                }).show().getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();//Display 可以拿到窗口的宽高

        WindowManager.LayoutParams lp = window.getAttributes();//获取属性

        // The dialog is widened to 95% of the display width. For example, a 1080 px display gives
        // 1026 px, and the int cast drops any fraction.
        lp.width = (int) (display.getWidth() * 0.95);//宽度设置

        lp.gravity = Gravity.CENTER;

        window.setAttributes(lp);
    }
    /**
     * While true, moveCameraToStore does nothing, so a locate request is not overridden by store
     * framing. It is cleared only by the animation callbacks in moveCameraToLocation.
     */
    private boolean ignoreCameraMove = false;
    /**
     * Animates to zoom 15 on the device fix (currentLocation, not a searched place). When no fix
     * exists, nothing moves and ignoreCameraMove keeps its value.
     */
    private void moveCameraToLocation() {
        //移动地图
        if(currentLocation!=null){
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 15.0f),
                    new GoogleMap.CancelableCallback() {
                        @Override
                        public void onCancel() {
                            ignoreCameraMove = false;
                        }

                        @Override
                        public void onFinish() {
                            ignoreCameraMove = false;
                            Log.e("测试地图", "镜头移动完毕");
                        }
                    });

        }
    }

    /**
     * Colors the favorite tab label, shows or hides its underline, and shows or hides the
     * favorites list together with it.
     */
    private void updateFavoriteTab(boolean selected) {
        TextView tabFavoriteText = findViewById(R.id.tabFavoriteText);
        tabFavoriteText.setTextColor(getResources().getColor(selected ? R.color.store_tab_selected : R.color.store_tab_unselected));
        findViewById(R.id.tabFavoriteUnderLine).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.storeListFavorite).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Acts only while the favorites list is visible, because the empty-state background is shared
     * with the recent tab and must describe the tab on screen.
     */
    private void updateFavoriteEmptyState() {
        boolean showFavorites = findViewById(R.id.storeListFavorite).getVisibility() == View.VISIBLE;
        if (!showFavorites) {
            return;
        }
        Map<Long, Store> stores = storeViewModel.getFavoriteStores().getValue();
        if (stores.size() > 0) {
            findViewById(R.id.storeListBG).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.storeListBG).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.storeListBGImage)).setImageResource(R.mipmap.store_no_favorite_bg);
            ((TextView) findViewById(R.id.storeListBGText1)).setText(R.string.store_no_favorite_title);
            ((TextView) findViewById(R.id.storeListBGText2)).setText(R.string.store_no_favorite_desc);
        }
    }

    /**
     * Same pattern as the other tab helpers, applied to the nearby list.
     */
    private void updateNearbyTab(boolean selected) {
        TextView tabNearByText = findViewById(R.id.tabNearByText);
        tabNearByText.setTextColor(getResources().getColor(selected ? R.color.store_tab_selected : R.color.store_tab_unselected));
        findViewById(R.id.tabNearByUnderLine).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.storeList).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

    }

    /**
     * The other tabs are hidden before this one is shown. The empty-state check reads the list's
     * visibility, so it must run after updateFavoriteTab(true).
     */
    private void selectFavoriteTab() {
        updateNearbyTab(false);
        updateRecentTab(false);
        updateFavoriteTab(true);
        updateFavoriteEmptyState();
        tabInitialized = true;
    }

    /**
     * The tip is shown when location services are off or the permission is missing, using the same
     * test as hasLocationPermission.
     */
    private void updateLocationMissTip() {
        findViewById(R.id.locationMissTip).setVisibility(hasLocationPermission() ? View.GONE : View.VISIBLE);
    }

    /**
     * In map mode the button reads "Map" and the list area is anchored under the search bar. The
     * missing-location tip is refreshed because this mode is used when location is unavailable.
     */
    private void switchToMapView() {
        ((TextView) findViewById(R.id.viewModeSwitchBtnText)).setText("Map");
        findViewById(R.id.viewModeSwitchBtn).setBackgroundResource(R.drawable.store_switch_btn_map_bg);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) findViewById(R.id.storeListArea).getLayoutParams();
        // addRule replaces the single BELOW rule on these params, so the area moves from the map
        // anchor to the search bar rather than holding both.
        param.addRule(RelativeLayout.BELOW, R.id.searchBarArea);
        updateLocationMissTip();
    }

    private void updateRecentTab(boolean selected) {
        TextView tabRecentText = findViewById(R.id.tabRecentText);
        tabRecentText.setTextColor(getResources().getColor(selected ? R.color.store_tab_selected : R.color.store_tab_unselected));
        findViewById(R.id.tabRecentUnderLine).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.storeListRecent).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * In list mode the list sits under the map anchor. If location is unavailable, the user is
     * prompted with the settings dialog.
     */
    private void switchToListView() {
        ((TextView) findViewById(R.id.viewModeSwitchBtnText)).setText("List");
        findViewById(R.id.viewModeSwitchBtn).setBackgroundResource(R.drawable.store_switch_btn_list_bg);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) findViewById(R.id.storeListArea).getLayoutParams();
        param.addRule(RelativeLayout.BELOW, R.id.underGoogleMap);

        if (!hasLocationPermission()){
            showLocationPermissionDialog();
        }
    }

    /**
     * Mirrors updateFavoriteEmptyState for the recent list, using the recent artwork and strings.
     */
    private void updateRecentEmptyState() {
        boolean showRecents = findViewById(R.id.storeListRecent).getVisibility() == View.VISIBLE;
        if (!showRecents) {
            return;
        }
        Map<Long, Store> stores = storeViewModel.getRecentStores().getValue();
        if (stores.size() > 0) {
            findViewById(R.id.storeListBG).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.storeListBG).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.storeListBGImage)).setImageResource(R.mipmap.store_no_recent_bg);
            ((TextView) findViewById(R.id.storeListBGText1)).setText(R.string.store_no_recent_title);
            ((TextView) findViewById(R.id.storeListBGText2)).setText(R.string.store_no_recent_desc);
        }
    }

    /**
     * The nearby tab has no empty-state artwork, so the shared background is simply hidden.
     */
    private void selectNearbyTab() {
        updateNearbyTab(true);
        updateRecentTab(false);
        updateFavoriteTab(false);
        findViewById(R.id.storeListBG).setVisibility(View.INVISIBLE);
        tabInitialized = true;
    }

    /**
     * Shows the recent list, hides the others, then updates the empty state, which depends on the
     * new visibility.
     */
    private void selectRecentTab() {
        updateNearbyTab(false);
        updateRecentTab(true);
        updateFavoriteTab(false);
        updateRecentEmptyState();
        tabInitialized = true;
    }

    /**
     * A null place shows the grey "Search Location" placeholder. Otherwise the place name is shown
     * in black.
     */
    private void updateSearchLabel(PlaceVo address) {
        TextView searchLabel = findViewById(R.id.search_label);
        String searchText;
        if (address == null) {
            searchLabel.setTextColor(getResources().getColor(R.color.grey_search_bar));
            searchText = "Search Location";
        } else {
            searchLabel.setTextColor(getResources().getColor(R.color.black));
            searchText = address.getName();
        }

        searchLabel.setText(searchText);
    }

    /**
     * Called at start-up and after a search is applied. List mode is chosen only when location
     * services are on and the permission is held; otherwise map mode.
     */
    private void updateViewModeFromLocation(){

            //初始化时  刷新列表 或地图的
                if (hasLocationPermission()) {
                    listMode = true;
                    switchToListView();
                } else {
                    listMode = false;
                    switchToMapView();
                }

    }


    /**
     * Refreshes the missing-location tip, then, when a fix exists, requests the plus code for it
     * and feeds the fix to the map's blue dot.
     */
    private void onLocationUpdated() {
        updateLocationMissTip();
        if (currentLocation != null && latestInstance != null) {
            // Sends the position as "lat,lng", for example "12.5,-45.25". Replies arrive on
            // messageHandler.
            String location = currentLocation.getLatitude() + "," + currentLocation.getLongitude();

            CustomerApi.getInstance().fetchPlusCode(latestInstance, location, messageHandler);
            // Feed the current fix into the map's my-location layer
            if(googleMap!=null){
                // A new source is installed on every update. activate reads currentLocation when
                // the map activates the layer.
                googleMap.setLocationSource(new LocationSource() {
                    @Override
                    public void deactivate() {

                    }

                    @Override
                    public void activate(LocationSource.OnLocationChangedListener listener) {
                        listener.onLocationChanged(currentLocation);
                    }
                });
            }
        }
    }

    /**
     * A searched place stored in the view model wins over the device fix. The result is null when
     * neither exists, and the distance sort and camera code receive that null.
     */
    private Location getBestLocation() {
        Location cachedLocation =storeViewModel.getLocation().getValue();
        return cachedLocation == null ? currentLocation : cachedLocation;
    }

    /**
     * Without fine or coarse permission, it only asks for both. With either one, it starts
     * high-accuracy updates and also reads the last known fix at once.
     */
    private void requestLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the value onRequestPermissionsResult checks before restarting
            // updates.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            // Removes the previous callback so that repeated calls (from onMapReady and after a
            // permission grant) do not stack several active update streams.
            if (locationCallback != null) {
                locationClient.removeLocationUpdates(locationCallback);
            }
            locationClient = LocationServices.getFusedLocationProviderClient(this);
            LocationRequest request = LocationRequest.create();
            // Asks for high accuracy every 500 ms. Each result overwrites currentLocation and
            // reruns onLocationUpdated.
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            request.setInterval(500);
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    currentLocation = locationResult.getLastLocation();
                    Log.e("测试定位111","Lat="+currentLocation.getLatitude()+ "   Lon=" +currentLocation.getLongitude());

                    onLocationUpdated();
                }
            };
            // Callbacks are delivered on the main looper, so onLocationUpdated can touch views and
            // the map directly.
            locationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
            // Gives an immediate position before the first update arrives. A null result, for
            // example on a device with no cached fix, is ignored.
            locationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(Task<Location> task) {
                    if (task.isSuccessful()) {
                        Location location = task.getResult();
                        if (location == null) {
                            return;
                        }
                        currentLocation = location;
                        Log.e("测试定位222","Lat="+currentLocation.getLatitude()+ "   Lon=" +currentLocation.getLongitude());
                        onLocationUpdated();
                        // The camera only jumps to the user when no stores have loaded yet. Once
                        // stores exist, updateMapMarkers frames them instead.
                        Map<Long, Store> storeList = storeViewModel.getAllStores().getValue();
                        if (storeList == null || storeList.size() <= 0) {
                            moveCameraToLocation();
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets up a white title bar with black text and a back icon. Its close action is the screen's
     * exit path.
     */
    private void setupTitleBar() {
        titleBar = findViewById(R.id.storeListTitleBar);
        titleBar.setLeftBtn(R.mipmap.title_back_black);
        titleBar.setTitle("Select Location", false);
        titleBar.getTitleTextView().setTextSize(18);
        titleBar.getTitleTextView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        titleBar.setTitleBarBackground(R.color.white);
        titleBar.setTitleColor(R.color.black);
        titleBar.setListener(new PageListener() {
            @Override
            public void onClose() {

                // Records return code "1" in the session before finishing, so the caller can tell
                // the screen was closed without choosing a store.
                SessionState.getInstance().setReturnCode("1");
                finish();
                firstLoad=false;

            }

            @Override
            public void onOpen() {

            }

        });
    }

    /**
     * Does nothing and does not call super, so the system back action does not close this screen.
     * Only the title bar close button or choosing a store finishes it.
     */
    @Override
    public void onBackPressed(){

    }

    /**
     * Requires both system location services to be on and the app permission to be held, as
     * reported by LocationTracker.
     */
    private boolean hasLocationPermission(){
        LocationTracker locationTracker = LocationTracker.getInstance(this);
        return (locationTracker.isLocationEnabled() && locationTracker.hasPermission());
    }

    /**
     * Returning true tells the map the my-location button click was handled, so the map's own
     * recentering is skipped in favour of selectNearestStore.
     */
    private boolean onLocateClicked() {
        selectNearestStore();
        return true;
    }

    /**
     * The chosen place comes back through SessionState, which onResume reads when this screen
     * returns.
     */
    private void onSearchClicked(View view) {

        Intent intent = new Intent(this, SearchAddressViewActivity.class);

        startActivity(intent);
    }

    private void onNearbyTabClicked(View view) {
        selectNearbyTab();
    }

    private void onRecentTabClicked(View view) {
        selectRecentTab();
    }

    private void onFavoriteTabClicked(View view) {
        selectFavoriteTab();
    }

    /**
     * Steps run in order. The map is stored, the blue dot is enabled if permitted, location
     * updates start, the style is loaded, and listeners are attached. Finally, markers are built
     * for any stores that loaded before the map was ready.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        Log.e("测试地图","11111--地图准备好了");
        enableMyLocationLayer();

        requestLocationUpdates();

        googleMap.resetMinMaxZoomPreference();

        // mapStyleLoaded records whether the style was applied. fitCameraBounds and the search
        // marker in onResume only run when it is true, so a failed style also stops camera
        // framing.
        try {
                // Customize the styling of the base map using a JSON object defined
                // in a raw resource file.
                mapStyleLoaded = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json));

                if (!mapStyleLoaded) {
                    Log.e("StoreListViewActivity", "Style parsing failed.");
                }

        } catch (Resources.NotFoundException e) {
            Log.e("StoreListViewActivity", "Can't find style. Error: ", e);
        }

        this.googleMap.setOnMarkerClickListener(marker -> onMarkerClicked(marker));
        this.googleMap.setOnInfoWindowClickListener(marker -> onInfoWindowClicked(marker));
        this.googleMap.n(marker -> {
        });
        // Hides the map toolbar that appears after a marker tap.
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        // Markers cached for an earlier map (the screen was recreated) are not on this one.
        storeViewModel.getMarkers().getValue().clear();
        // If the all-stores observer fired before the map was ready, updateMapMarkers returned
        // early then. These stores are drawn now.
        Map<Long, Store> stores = storeViewModel.getAllStores().getValue();
        if (stores != null && stores.size() > 0) {
            updateMapMarkers(stores.values());
        }
    }

    /**
     * Set only in onMapReady. It gates camera moves and the search marker, and also shows that
     * googleMap was assigned.
     */
    private boolean mapStyleLoaded = false;

    /**
     * Guests are sent to login and nothing changes. Otherwise the favorite flag is flipped locally
     * first and the server is asked to match. Store ids must parse as long values.
     */
    @Override
    public void onFavoriteToggled(Store store) {
        if (!LoginNavigator.isLoggedIn(this)) {
            LoginNavigator.startLogin(this);
            return;
        }
        // The toggle and the favorites map change before the request, so the UI updates at once.
        // The handlers undo both if the request reports failure.
        store.toggleFavorite();
        if (store.isFavorite()) {
            storeViewModel.getFavoriteStores().getValue().put(Long.parseLong(store.getId()), store);
            CustomerApi.getInstance().addFavoriteShop(this, Long.parseLong(store.getId()), new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    // Message code 23 from the add request reverts the local toggle and drops the
                    // store from favorites again.
                    if (message.what == 23) {
                        store.toggleFavorite();
                        (storeViewModel.getFavoriteStores().getValue()).remove(Long.parseLong(store.getId()));
                        refreshStoreViews(false);
                    }
                    return false;
                }
            }));
        } else {

            (storeViewModel.getFavoriteStores().getValue()).remove(Long.parseLong(store.getId()));
            //如果取消收藏移除缓存中的数据
            CustomerApi.getInstance().removeFavoriteShop(this, Long.parseLong(store.getId()), new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    // Message code 25 from the remove request restores the favorite flag and puts
                    // the store back.
                    if (message.what == 25) {
                        store.toggleFavorite();
                        (storeViewModel.getFavoriteStores().getValue()).put(Long.parseLong(store.getId()), store);
                        refreshStoreViews(false);
                    }
                    return false;
                }
            }));
        }
        // Refreshes right away with auto-scroll off, so the optimistic change shows without the
        // list jumping.
        refreshStoreViews(false);

    }

    /**
     * The adapter is created on the first call and reused later: cleared, refilled and notified,
     * so the list keeps its position. This activity is set as the row listener only when the
     * adapter is created.
     */
    public void updateFavoriteList(List<Store> stores) {
        ListView storeListFavorite = findViewById(R.id.storeListFavorite);
        ListAdapter adapter = storeListFavorite.getAdapter();
        if (adapter == null) {
            StoreAdapter storeAdapter = new StoreAdapter(this, R.layout.view_store_list_item, stores);
            adapter = storeAdapter;
            storeAdapter.setListener(this);
            storeListFavorite.setAdapter(storeAdapter);
        } else {
            StoreAdapter storeAdapter = (StoreAdapter) adapter;
            storeAdapter.clear();
            storeAdapter.addAll(stores);
            storeAdapter.notifyDataSetChanged();
        }
        updateFavoriteEmptyState();
        if (autoScrollToSelected) {
            // Scrolls to wherever the selected store sits in this list. It runs only when the
            // triggering refresh asked for auto-scroll.
            storeListFavorite.smoothScrollToPosition(((StoreAdapter)adapter).getPosition(storeViewModel.getSelectedStore().getValue()));
        }
    }

    /**
     * Same adapter reuse as the favorites list, but with no empty state, since the nearby tab
     * hides the background.
     */
    public void updateNearbyList(List<Store> stores) {
        ListView storeList = findViewById(R.id.storeList);
        ListAdapter adapter = storeList.getAdapter();
        if (adapter == null) {
            StoreAdapter storeAdapter = new StoreAdapter(this, R.layout.view_store_list_item, stores);
            adapter = storeAdapter;
            storeAdapter.setListener(this);
            storeList.setAdapter(storeAdapter);
        } else {
            StoreAdapter storeAdapter = (StoreAdapter) adapter;
            // Update the dataset
            storeAdapter.clear();
            storeAdapter.addAll(stores);
            storeAdapter.notifyDataSetChanged();
        }
        if (autoScrollToSelected) {
            final ListAdapter scrollAdapter = adapter;
            // The scroll is posted so it runs after the list has laid out the new items, letting
            // the selected store's position resolve against fresh content.
            storeList.post(new Runnable() {
                @Override
                public void run() {
                    if(storeViewModel.getSelectedStore()!=null) {
                        storeList.smoothScrollToPosition(((StoreAdapter) scrollAdapter).getPosition(storeViewModel.getSelectedStore().getValue()));
                    }
                }
            });
        }
    }

    /**
     * Same adapter reuse as the other lists, without auto-scroll. The empty-state artwork is
     * refreshed afterwards.
     */
    public void updateRecentList(List<Store> stores) {
        ListView storeListRecent = findViewById(R.id.storeListRecent);
        final ListAdapter adapter = storeListRecent.getAdapter();
        if (adapter == null) {
            StoreAdapter storeAdapter = new StoreAdapter(this, R.layout.view_store_list_item, stores);
            storeAdapter.setListener(this);
            storeListRecent.setAdapter(storeAdapter);
        } else {
            StoreAdapter storeAdapter = (StoreAdapter) adapter;
            // Update the dataset
            storeAdapter.clear();
            storeAdapter.addAll(stores);
            storeAdapter.notifyDataSetChanged();
        }
        updateRecentEmptyState();
    }

    /**
     * Clears the selection and tabInitialized so the observers can choose a tab and default store
     * again. It then shows the loading view and fetches member shops.
     */
    public void refreshStores() {
        tabInitialized = false;
        storeViewModel.selectStore(null);
        LoadingView.showLoadingView(StoreListViewActivity.this, (ViewGroup) findViewById(R.id.mainContainer));
        firstLoad =true;
        //请求网络 显示商家数据
        CustomerApi.getInstance().getMemberShopList(StoreListViewActivity.this, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Only reply code 20 carries a MemberStores payload. Any other code still reaches
                // the firstLoad check, so the loading view is hidden even on an unsuccessful
                // reply.
                if (message.what == 20) {
                    MemberStores data = (MemberStores) message.obj;
                    storeViewModel.updateStores(data);
                }
                // Hides the loading view once per refresh, even if the handler receives further
                // messages.
                if(firstLoad){
                    LoadingView.hideLoadingView(StoreListViewActivity.this);
                    firstLoad =false;
                }
                return false;
            }
        }));
    }

    /**
     * Builds markers when the cached marker and id maps are empty or lack one of the stores. After that
     * it only swaps icons, so marker ids stay valid for getStoreById. When a store is
     * selected, the camera frames the user and that store. Otherwise it frames all stores.
     */
    public void updateMapMarkers(Collection<Store> stores) {
        // Does nothing for an empty collection or before the map is ready. onMapReady calls this
        // again with the loaded stores.
        if (!CollectionUtils.isEmpty(stores) && googleMap != null) {
            Map<Long, Marker> markers = storeViewModel.getMarkers().getValue();
            Map<String, Store> storesByMarkerId = storeViewModel.getStoresByStringId().getValue();
            // Markers are rebuilt when either cached map is empty or some store has no marker yet;
            // the check relies on Store equality. Otherwise the existing markers are kept and only
            // their icons change.
            if (MapUtils.isEmpty(markers) || MapUtils.isEmpty(storesByMarkerId) || !storesByMarkerId.values().containsAll(stores)) {
                // Clearing the map removes every marker on it before all stores are redrawn, so
                // the caches are replaced by fresh maps rather than merged.
                googleMap.clear();
                markers = new HashMap<>();
                storesByMarkerId = new HashMap<>();
                for (Store store : stores) {
                    MarkerOptions opts = new MarkerOptions();
                    opts.position(new LatLng(store.getLatitude(), store.getLongitude()));
                    opts.title(store.getName());
                    // Open or closed chooses the icon family, then selected beats favorite beats
                    // plain. For example, a closed favorite that is not selected gets
                    // ic_map_favorite_close.
                    int markerId = store.isClosed() ? (store.isSelected() ? R.mipmap.ic_map_selected_close : store.isFavorite() ? R.mipmap.ic_map_favorite_close : R.mipmap.ic_map_shop_close) : (store.isSelected() ? R.mipmap.ic_map_selected_open : store.isFavorite() ? R.mipmap.ic_map_favorite_open : R.mipmap.ic_map_shop_open);
                    opts.icon(BitmapDescriptorFactory.fromResource(markerId));
                    Marker marker = googleMap.addMarker(opts);
                    markers.put(Long.parseLong(store.getId()), marker);
                    storesByMarkerId.put(marker.getId(), store);
                }
                // postValue applies the new maps on the main thread later, not during this call.
                storeViewModel.getMarkers().postValue(markers);
                storeViewModel.getStoresByStringId().postValue(storesByMarkerId);
            } else {
                // Markers already exist: only refresh their icons
                for (Store store : stores) {
                    // Assumes every store has a cached marker, which the rebuild condition above
                    // ensures by checking containsAll.
                    Marker marker = markers.get(Long.parseLong(store.getId()));
                    int markerId = store.isClosed() ? (store.isSelected() ? R.mipmap.ic_map_selected_close : store.isFavorite() ? R.mipmap.ic_map_favorite_close : R.mipmap.ic_map_shop_close) : (store.isSelected() ? R.mipmap.ic_map_selected_open : store.isFavorite() ? R.mipmap.ic_map_favorite_open : R.mipmap.ic_map_shop_open);
                    marker.setIcon(BitmapDescriptorFactory.fromResource(markerId));
                    if (store.isSelected()) {
                        marker.showInfoWindow();
                    }
                }
                // With a store selected, the camera frames that store and the user, and the method
                // returns early so fitMapToStores does not override that view.
                if (storeViewModel.getSelectedStore().getValue() != null) {
                    moveCameraToStore(storeViewModel.getSelectedStore().getValue(), getBestLocation());
                    return;
                }
            }

            // Reached after a rebuild, or on an icon refresh with nothing selected. The camera
            // frames all stores plus the user.
            fitMapToStores(stores);
        }
    }





    /**
     * Sorts all stores by distance from the best location, selects the nearest, shows it on the
     * nearby tab, then moves the camera to the device fix. The same sort runs up to three times
     * here.
     */
    public void selectNearestStore() {
        Log.e("测试地图","你点击了定位");
        // Set before selecting so the marker refresh triggered by the selection skips
        // moveCameraToStore. The camera then goes to the user instead of framing the store.
        ignoreCameraMove = true;
        //FIXME 多次调用消耗精力
        if (storeViewModel.sortStoresByDistance(storeViewModel.getAllStores().getValue().values(), getBestLocation()) != null && storeViewModel.sortStoresByDistance(storeViewModel.getAllStores().getValue().values(), getBestLocation()).size() > 0) {
            // After the distance sort, index 0 is the nearest store.
            Store shop = storeViewModel.sortStoresByDistance(storeViewModel.getAllStores().getValue().values(), getBestLocation()).get(0);
            storeViewModel.selectStore(shop);
            refreshStoreViews(true);
            selectNearbyTab();
        }

        // Runs even when no store was selected, so the button always recenters on the user when a
        // fix exists.
        moveCameraToLocation();
    }

    /**
     * Ignores null stores or stores with empty ids. It returns true only when the store is already
     * selected, and false after a new selection, which marker taps use to decide whether to
     * consume the event.
     */
    public boolean selectStore(Store store, Boolean animate) {
        if (storeViewModel != null && store != null && !TextUtils.isEmpty(store.getId())) {
            // Re-selecting the current store changes nothing and skips the refresh.
            if (storeViewModel.getSelectedStore().getValue() != null && store.getId().equals(storeViewModel.getSelectedStore().getValue().getId())) {
                return true;
            }
            storeViewModel.selectStore(store);

            Map<Long, Store> storesById = storeViewModel.getAllStores().getValue();
            // Every store in the all-stores map is marked selected or not by id, so exactly the
            // matching entries carry the flag that chooses list state and marker icons.
            for (Store s : storesById.values()) {
                if (s != null && s.getId() != null) {
                    s.setSelected(s.getId().equals(store.getId()));
                }
            }
            refreshStoreViews(true);
            if (animate) {
                selectNearbyTab();
            }
        }
        return false;
    }

    /**
     * Stores missing either coordinate are left out. The best location is added when known, so the
     * frame includes the user as well as every placed store.
     */
    public void fitMapToStores(Collection<Store> stores) {
        List<com.google.android.gms.maps.model.LatLng> latLngList = new ArrayList<>();
        for (Store store : stores) {
            if (store.getLongitude() != null && store.getLatitude() != null) {
                latLngList.add(new com.google.android.gms.maps.model.LatLng(store.getLatitude(), store.getLongitude()));
            }
        }
        Location location = getBestLocation();
        if (location!=null) {
            latLngList.add(new LatLng(location.getLatitude(), location.getLongitude()));
        }

        fitCameraBounds(latLngList.toArray(new LatLng[1]));
    }


    /**
     * Builds bounds around all given points and animates to them with 40 dp of padding. A single
     * point produces zero-size bounds centred on it.
     */
    public void fitCameraBounds(LatLng... latLngs) {
        if (latLngs != null && latLngs.length > 0) {
            LatLngBounds.Builder latLngBounds = LatLngBounds.builder();

            for (LatLng latLng : latLngs) {
                latLngBounds.include(latLng);
            }
            LatLngBounds bounds = latLngBounds.build();
            // Camera moves only happen after the map style loaded in onMapReady.
            if (mapStyleLoaded) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, DimenUtil.dpToPx(this, 40));
                googleMap.animateCamera(cameraUpdate);
            }
        }
    }

    /**
     * With a location and a placed store, the camera frames user, store and their midpoint. With a
     * store lacking coordinates, only the user is framed. Without a location, a toast is shown.
     */
    public void moveCameraToStore(Store store, Location location) {
        if (ignoreCameraMove) return;
        if (location != null) {
            if (store != null && store.getLatitude() != null && store.getLongitude() != null) {
                Location storeLocation = LocationUtil.toLocation(store.getLatitude(), store.getLongitude());
                Location midpoint = LocationUtil.midpoint(location, storeLocation);
                fitCameraBounds(new LatLng(location.getLatitude(), location.getLongitude()), new LatLng(store.getLatitude(), store.getLongitude()), new LatLng(midpoint.getLatitude(), midpoint.getLongitude()));
            } else {
                fitCameraBounds(new LatLng(location.getLatitude(), location.getLongitude()));
            }
        } else {
            ToastUtils.showShort("Cannot obtain your location");
        }
    }

    /**
     * AutoSize design size: dense screens (density above 3) use a 375 dp width basis, others an
     * 812 dp height basis. For example, density 3.5 gives width 375, and exactly 3.0 gives height
     * 812.
     */
    @Override
    public float getSizeInDp() {
        if (getResources().getDisplayMetrics().density > 3){
            return 375; //以  屏幕宽度 为基准
        } else {
            return 812;
        }
    }

    /**
     * Pairs with getSizeInDp: true, and so width-based, only when density is above 3.
     */
    @Override
    public boolean isBaseOnWidth() {
        if (getResources().getDisplayMetrics().density > 3){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requests the map asynchronously; onMapReady runs when it is available. Called again after a
     * permission grant so the blue dot can be enabled.
     */
    public void initMapFragment() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.googleMap);
        mapFragment.getMapAsync(this);
    }

    /**
     * Puts the store in the session and passes its id, parsed as a long, under "shopId" to the
     * detail screen.
     */
    @Override
    public void onEnlargeClicked(Store store) {
        SessionState.getInstance().setDetailStore(store);
        Intent intent = new Intent(this, ShopDetailViewActivity.class);
        intent.putExtra("shopId", Long.parseLong(store.getId()));
        startActivity(intent);
    }

    /**
     * Either fine or coarse permission is enough for the blue dot and its button. Without
     * permission, the layer stays off.
     */
    public void enableMyLocationLayer() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            googleMap.setOnMyLocationButtonClickListener(() -> onLocateClicked());
        }
    }

    /**
     * The search label opens the address search screen.
     */
    public void setupSearchClick() {
        findViewById(R.id.search_label).setOnClickListener(view -> onSearchClicked(view));

    }

    /**
     * Each tab header switches to its list.
     */
    public void setupTabClicks() {
        findViewById(R.id.tabNearBy).setOnClickListener(view -> onNearbyTabClicked(view));
        findViewById(R.id.tabRecent).setOnClickListener(view -> onRecentTabClicked(view));
        findViewById(R.id.tabFavorite).setOnClickListener(view -> onFavoriteTabClicked(view));
    }

    /**
     * Registers the three store observers before anything loads, then sets up views and the map.
     * refreshStores runs before updateViewModeFromLocation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);

        latestInstance = this;

        SessionState sessionState = SessionState.getInstance();
        storeViewModel = new ViewModelProvider(this).get(StoreViewModel.class);
        cacheStore = CacheStore.getInstance(this);

        // Favorites are sorted by distance. On the session's first entry they can claim the
        // initial tab.
        storeViewModel.getFavoriteStores().observe(this, new Observer<Map<Long, Store>>() {
            @Override
            public void onChanged(Map<Long, Store> favoriteStores) {
                List<Store> stores = storeViewModel.sortStoresByDistance(favoriteStores.values(), getBestLocation());
                // Only on first entry, with at least one favorite, before any tab is chosen. The
                // first-entry flag is then cleared, so the recent observer will not also claim the
                // tab.
                if (!tabInitialized && stores.size() > 0 && SessionState.getInstance().isFirstEntry()) {
                    SessionState.getInstance().setFirstEntry(false);
                    selectFavoriteTab();
                    // Picks the nearest favorite only when nothing is selected and the session has
                    // no default store.
                    if (storeViewModel.getSelectedStore().getValue() == null && sessionState.getDefaultStore() == null && stores.size() > 0) {
                        storeViewModel.selectStore(stores.get(0));
                    }
                }
                updateFavoriteList(stores);
            }
        });
        // Recent stores follow the favorites pattern but keep the map's iteration order instead of
        // sorting by distance.
        storeViewModel.getRecentStores().observe(this, new Observer<Map<Long, Store>>() {
            @Override
            public void onChanged(Map<Long, Store> recentStores) {
                // Unsorted, so the store auto-selected below is the map's first entry, not the
                // nearest.
                List<Store> stores = new ArrayList<>(recentStores.values());
                if (!tabInitialized && stores.size() > 0 && SessionState.getInstance().isFirstEntry()) {
                    SessionState.getInstance().setFirstEntry(false);
                    selectRecentTab();
                    if (storeViewModel.getSelectedStore().getValue() == null && sessionState.getDefaultStore() == null) {
                        storeViewModel.selectStore(stores.get(0));
                    }
                }
                updateRecentList(stores);
            }
        });
        //显示全部的门店  按距离排序
        storeViewModel.getAllStores().observe(this, new Observer<Map<Long, Store>>() {
            @Override
            public void onChanged(Map<Long, Store> lastAllStores) {
                if (storeViewModel != null) {
                    // The nearest store is recorded in the session and cached as its distance
                    // string and its JSON, for use elsewhere.
                    List<Store> stores = storeViewModel.sortStoresByDistance(lastAllStores.values(), getBestLocation());
                    if(stores!=null && stores.size()>0){
                        SessionState.getInstance().setNearestStore(stores.get(0));
                        cacheStore.putString("distance", String.valueOf(stores.get(0).getDistance()));
                        cacheStore.putString("closeStore", com.alibaba.fastjson.JSON.toJSONString(stores.get(0)));
                    }
                    //地址输入后  跳转到最近的一家店
                    if(pendingNearbyJump && stores.size() > 0){
                        // While a search jump is pending, the nearest store to the searched place
                        // is selected.
                        storeViewModel.selectStore(stores.get(0));
                    }
                    // Outside first entry, the nearby tab is the default. The selection is the
                    // nearest store, or the session's default store when one exists.
                    if (!tabInitialized && stores.size() > 0 && !SessionState.getInstance().isFirstEntry()) {
                        selectNearbyTab();
                        if (storeViewModel.getSelectedStore().getValue() == null && sessionState.getDefaultStore() == null) {
                            storeViewModel.selectStore(stores.get(0));
                        } else if (sessionState.getDefaultStore() != null) {
                            // The default store is matched by id, or by name when a store has no
                            // id. Matches go through selectStore, which also marks them and
                            // refreshes.
                            for (Store s : stores){
                                String id = s.getId();
                                boolean equals = false;
                                if (id!=null){
                                    equals = id.equals(sessionState.getDefaultStore().getId());
                                } else {
                                    equals = s.getName().equals(sessionState.getDefaultStore().getName());
                                }
                                if (equals){
                                    selectStore(s, true);
                                }
                            }
                        }
                    }
                    // Markers update before the list, so an icon refresh with a selection can
                    // frame that store.
                    updateMapMarkers(stores);

                    if(stores.size() > 0) {
                        // For flavor id 2 only, the view model is asked to add missing city stores
                        // to this sorted list.
                        if (Constants.getFlavor().getFlavorId()==2){
                            storeViewModel.addMissingCityStores(stores);
                        }
                    }

                    updateNearbyList(stores);

                    // Completes the search jump: nearby tab, frame the nearest store, then clear
                    // the flag so later updates do not jump again.
                    if (pendingNearbyJump) {
                        selectNearbyTab();
                        if (stores.size() > 0) {
                            moveCameraToStore(stores.get(0), getBestLocation());
                        }
                        pendingNearbyJump = false;
                    }
                }
            }
        });
        // Added here and removed in onDestroy to match this activity's lifetime.
        UserInfoManager.getInstance(this).addListener(userInfoListener);

        setupTitleBar();
        setupViewModeSwitch();
        initMapFragment();

        setupSearchClick();
        setupTabClicks();
        // The fetch starts before the view mode is chosen. The view mode depends only on location
        // state, not on the data.
        refreshStores();
        updateViewModeFromLocation();

    }


    /**
     * Stops location updates and the user-info listener so neither calls back into a destroyed
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        googleMap = null;
        titleBar = null;
        if (locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
        locationCallback = null;
        locationClient = null;
        UserInfoManager.getInstance(this).removeListener(userInfoListener);
    }


    /**
     * Handles request code 1 from requestLocationUpdates. Only the first result, fine location as
     * requested first, is checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //permissions 权限请求数组 grantResults 权限请求结果数组 与请求数组一一对应
        if (requestCode == 1) {
            if(grantResults!= null && grantResults.length >0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (storeViewModel != null) {
                        requestLocationUpdates();
                        // Restarts location updates now that permission exists, and re-requests
                        // the map so onMapReady can enable the blue dot.
                        initMapFragment();
                        // The tracker has no fix yet when location was not granted before.
                        if (LocationTracker.getInstance(this).getLastLocation() != null) {
                            currentLocation = LocationTracker.getInstance(this).getLastLocation();
                            Logger.logChunked("【地图测试】","Lat="+currentLocation.getLatitude()
                                    +"  Lon="+currentLocation.getLongitude());
                        }
                    }
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED){

                    // A denial shows the settings dialog, since the system prompt may no longer
                    // appear.
                    showLocationPermissionDialog();

                }
            }
        }

    }

    /**
     * Applies a place picked in SearchAddressViewActivity just once, by checking isReady
     * and then clearing it. A searched place replaces the device location and sets a marker.
     * Clearing the search goes back to the device fix.
     */
    @Override
    protected void onResume(){
        super.onResume();

        // isReady is set by the search flow. It is cleared below, so each search result is applied
        // once even if the screen resumes again.
        if(SessionState.getInstance().isReady()) {
            PlaceVo address = SessionState.getInstance().getPlace();
            updateSearchLabel(address);
            if (SessionState.getInstance().hasPlace()) {
                LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
                // The searched place becomes the view model location, so getBestLocation and the
                // distance sort use it. The selection is cleared for the pending nearby jump.
                storeViewModel.getLocation().postValue(LocationUtil.toLocation(address.getLatitude(), address.getLongitude()));
                storeViewModel.selectStore(null);
                pendingNearbyJump = true;
                if (currentLocationMarker != null) {
                    currentLocationMarker.remove();
                    currentLocationMarker = null;
                }
                // The place marker is drawn only after the map loaded its style, because googleMap
                // is only known to exist then.
                if (mapStyleLoaded) {
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(latLng);
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_location));
                    currentLocationMarker = googleMap.addMarker(markerOptions);
                    currentLocationMarker.setPosition(latLng);
                    currentLocationMarker.setVisible(true);
                }
            } else {
                storeViewModel.getLocation().postValue(null);
                if (currentLocationMarker != null) {
                    currentLocationMarker.remove();
                    currentLocationMarker = null;
                }
            }
            // Cleared before refreshing so a later resume does not reapply the same place. The
            // refresh then re-sorts with the new location and runs the pending jump.
            SessionState.getInstance().setReady(false);
            refreshStoreViews(true);
            updateViewModeFromLocation();
        }
    }

    /**
     * The mode button flips between list and map layouts.
     */
    public void setupViewModeSwitch(){
        findViewById(R.id.viewModeSwitchBtn).setOnClickListener(view -> toggleViewMode(view));
    }
    /**
     * With no kept choice and an empty cart, a store that is neither a favorite nor the nearest
     * shows a distance warning first. When the cart belongs to another store, a change is
     * confirmed first. Otherwise the store is stored as default and the screen finishes.
     */
    @Override
    public void onOrderClicked(Store store) {

        // The distance warning needs a device fix. Without one, or for a favorite or the nearest
        // store, the flow falls through to the direct save at the end.
        if (!SessionState.getInstance().isKeepSelected() && SessionState.getInstance().getCartShopId().equals("")){
            if (currentLocation != null) {
                //求距离
                Store nearbyStore = storeViewModel.
                        sortStoresByDistance(storeViewModel.getAllStores().getValue().values(),getBestLocation()).get(0);

                if (!store.isFavorite() && !nearbyStore.getId().equals(store.getId())){
                    float dis = store.getDistance().floatValue();
                    // Distances are divided by 1609.344 to get miles and shown with two decimals.
                    // For example, 4828.032 becomes "3.00", and 16093.44 becomes "10.00".
                    float milesDis = (float) (dis/1609.344);
                    Formatter fmt =  new Formatter();
                    fmt.format("%,.2f", milesDis);
                    String milesText = fmt.toString();


                    float nearbyDis = (float) (nearbyStore.getDistance().floatValue()/1609.344);
                    Formatter nearbyFmt =  new Formatter();
                    nearbyFmt.format("%,.2f", nearbyDis);
                    String nearbyStr = nearbyFmt.toString();

                    ImageAlertDialog dialog = new ImageAlertDialog(latestInstance);
                    dialog.setTitle("Not Closest Store");
                    dialog.setMessage(Html.fromHtml("The Store that you have selected is <b><tt>"+milesText+"</tt></b> mi from you."));
                    dialog.setSubMessage(Html.fromHtml("The closest store to you is just <b><tt>"+nearbyStr+"</tt></b> mi from you" + " <b><tt>"+nearbyStore.getName()+"</tt></b>"));
                    dialog.showLeftButton("Change Store", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // "Change Store" makes the nearest store the default instead of the
                            // tapped one, then finishes.
                            SessionState.getInstance().setFirstEntry(false);
                            SessionState.getInstance().setDefaultStore(nearbyStore);
                            SessionState.getInstance().setNearestStore(nearbyStore);
                            AnalyticsManager.getInstance().sendEvent("change_store", null);
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.setRightButton("Keep Selected", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                               // "Keep Selected" stores the tapped store and sets keepSelected,
                               // which skips this warning on later orders.
                               SessionState.getInstance().setFirstEntry(false);
                               SessionState.getInstance().setKeepSelected(true);
                               SessionState.getInstance().setDefaultStore(store);

                               SessionState.getInstance().setNearestStore(storeViewModel.sortStoresByDistance(storeViewModel.getAllStores().getValue().values(), getBestLocation()).get(0));
                               AnalyticsManager.getInstance().sendEvent("change_store", null);
                               dialog.dismiss();
                               finish();
                        }
                    });
                    return;
                }
            }
        } else if (!SessionState.getInstance().getCartShopId().equals("") && !SessionState.getInstance().getCartShopId().equals(store.getId())){
            // The cart holds another store's items, so the change must be confirmed. "Okay" saves
            // the tapped store; "Cancel" leaves everything as it was.
            ImageAlertDialog dialog = new ImageAlertDialog(latestInstance);
            dialog.setTitle("Change Stores");
            dialog.hideMessage();
            dialog.hideSubMessage();
            dialog.setContent("Changing your store may result in differences in prices or item availability, Continue changing stores?");
            dialog.showLeftButton("Cancel", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setRightButton("Okay", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SessionState.getInstance().setDefaultStore(store);
                    SessionState.getInstance().setNearestStore(storeViewModel.sortStoresByDistance(storeViewModel.getAllStores().getValue().values(),getBestLocation()).get(0));
                    AnalyticsManager.getInstance().sendEvent("change_store",null);
                    dialog.dismiss();
                    finish();
                }
            });
            return;
        }
        // Direct path: the tapped store becomes the default, the nearest store is recorded, and
        // the screen closes.
        SessionState.getInstance().setDefaultStore(store);
        SessionState.getInstance().setNearestStore(storeViewModel.sortStoresByDistance(storeViewModel.getAllStores().getValue().values(), getBestLocation()).get(0));
        AnalyticsManager.getInstance().sendEvent("change_store", null);
        finish();
    }

    /**
     * A row tap selects the store without switching tabs.
     */
    @Override
    public void onItemClicked(Store store) {
        selectStore(store, false);
    }
}
