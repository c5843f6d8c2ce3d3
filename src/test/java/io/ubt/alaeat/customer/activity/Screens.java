package io.ubt.alaeat.customer.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;


import backend.BackendServer;
import io.ubt.alaeat.customer.api.ApiClient;
import io.ubt.alaeat.customer.manager.UserInfoManager;
import io.ubt.alaeat.customer.util.LocationTracker;
import io.ubt.alaeat.customer.util.SessionState;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

/** A fresh backend and session for the native screens, a device location, and waiting for answers. */
public final class Screens {
    private Screens() {
    }

    /**
     * Earlier tests' session, location holder and user listeners dropped; location on, granted, at
     * lat,lng, and followed as the App starts it. Frames wait for the clock, so a list's smooth
     * scroll doesn't run for ever in idle().
     */
    public static BackendServer start(double lat, double lng) throws IOException {
        ShadowChoreographer.setPaused(true);
        ReflectionHelpers.setStaticField(SessionState.class, "instance", null);
        ReflectionHelpers.setStaticField(LocationTracker.class, "instance", null);
        ((List<?>) ReflectionHelpers.getStaticField(UserInfoManager.class, "listeners")).clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        moveTo(lat, lng);
        LocationTracker.getInstance(app).startLocationUpdates();
        return io.ubt.alaeat.customer.TestBackend.start();
    }

    public static void moveTo(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /**
     * Runs the main looper, frames included, until the app's requests are answered and the answers
     * handled (a pending layout holds other messages back until its frame runs).
     */
    public static void settle() throws InterruptedException {
        Dispatcher dispatcher = ((OkHttpClient) ((Retrofit) ReflectionHelpers.getStaticField(ApiClient.class, "retrofit")).callFactory()).dispatcher();
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 3; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            quiet = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 ? quiet + 1 : 0;
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
