package io.ubt.alaeat.customer.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;
import io.ubt.alaeat.customer.TestBackend;
import io.ubt.alaeat.customer.manager.UserInfoManager;
import io.ubt.alaeat.customer.util.LocationTracker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;

/** The app's screens as a person meets them: through the launcher, or on a device at a location. */
public final class Screens {
    private Screens() {
    }

    /** Saves the auth code (none for a guest), starts the launcher and waits for what it opens. */
    static Intent launcher(String authCode, Intent launchIntent) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        if (authCode != null) {
            UserInfoManager.UserInfo user = new UserInfoManager.UserInfo();
            user.setAuthCode(authCode);
            UserInfoManager.getInstance(app).saveUserInfo(user);
        }
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launchIntent).setup().get();
        TestBackend.idleUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** The main screen the launcher opens, built from the intent it started. */
    static ActivityController<MainActivity> main(String authCode, Intent launchIntent) {
        return Robolectric.buildActivity(MainActivity.class, launcher(authCode, launchIntent)).setup();
    }

    static MainActivity main(String authCode) {
        return main(authCode, new Intent(Intent.ACTION_MAIN)).get();
    }

    /**
     * A fresh backend; location on, granted, at lat,lng and followed. Frames wait for the clock, so
     * a list's smooth scroll doesn't run for ever in idle().
     */
    public static BackendServer start(double lat, double lng) throws IOException {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        moveTo(lat, lng);
        LocationTracker.getInstance(app).startLocationUpdates();
        return TestBackend.start();
    }

    public static void moveTo(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /** A native screen, once its requests are answered. */
    static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        TestBackend.settle();
        return activity;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
