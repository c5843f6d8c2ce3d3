// Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps SDK, served only as an AAR), with
// the obfuscated names n and d: a renderer that draws nothing. It keeps the markers;
// the camera, the style and the listeners the app sets are dropped, as nothing is drawn or tapped.
// It shows no my-location layer, so it takes no location source.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private int nextMarkerId;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextMarkerId++, options, markers);
        markers.add(marker);
        return marker;
    }

    /** Moves the camera at once; the callback's onFinish follows on the main looper. */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 0, callback);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).postDelayed(callback::onFinish, durationMs);
        }
    }

    public void animateCamera(CameraUpdate update) {
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
    }

    /** This map keeps no zoom limits. */
    public void resetMinMaxZoomPreference() {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    /**
     * setOnInfoWindowCloseListener(OnInfoWindowCloseListener) under its obfuscated name (or
     * setOnInfoWindowLongClickListener, which its one empty-bodied call fits as well).
     */
    public void n(d listener) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
    }

    public void setLocationSource(LocationSource source) {
    }

    /** With nothing drawn there is nothing the style can fail to style. */
    public boolean setMapStyle(MapStyleOptions style) {
        return true;
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    /** OnInfoWindowCloseListener under its obfuscated name. */
    public interface d {
        void onInfoWindowClose(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }
}
