/*
 * Checks the sdk bridge's location, distance, permission-state and settings methods against
 * Robolectric's location, notification and activity shadows. It also checks that
 * uploadAppPermission reports permission flags to the test backend. The @Before step grants fine
 * location and starts LocationTracker, so fixes placed with Screens.moveTo can reach the bridge.
 * Distances are compared with the platform's Location.distanceBetween, allowing one metre.
 */
package io.ubt.alaeat.customer.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.ubt.alaeat.customer.AppTestBase;
import io.ubt.alaeat.customer.TestBackend;
import io.ubt.alaeat.customer.activity.Screens;
import io.ubt.alaeat.customer.util.LocationTracker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class BridgeLocationTest extends AppTestBase {
    private Application app;
    private LocationManager locations;

    @Before
    public void followThisTestsDevice() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationTracker.getInstance(app).startLocationUpdates(); // as the launcher does once granted
        locations = app.getSystemService(LocationManager.class);
    }

    @Test
    public void locationHelpersAnswerThePage() {
        // Before any fix has arrived, both getLocation and getShopDistance answer with an empty
        // argument list rather than a zero or a default position.
        SdkPage p = new SdkPage().sdk("getLocation", null, "onLoc");
        assertEquals("javascript:onLoc();", p.lastJs());
        JSONObject shop = JSON.parseObject("{\"latitude\":40.7128,\"longitude\":-74.006}");
        p.sdk("getShopDistance", new JSONObject().fluentPut("shop", shop), "onDist");
        assertEquals("javascript:onDist();", p.lastJs());

        // Moving the device and idling the looper delivers the fix. Only after that does
        // getLocation answer with a JSON object carrying hasAccuracy, latitude and longitude.
        Screens.moveTo(40.7549, -73.984);
        shadowOf(Looper.getMainLooper()).idle();
        p.sdk("getLocation", null, "onLoc");
        JSONObject fix = JSON.parseObject(p.lastArg());
        assertTrue(fix.getBooleanValue("hasAccuracy"));
        assertEquals(40.7549, fix.getDoubleValue("latitude"), 1e-9);
        assertEquals(-73.984, fix.getDoubleValue("longitude"), 1e-9);

        float[] metres = new float[1];
        // Worked case: the shop is at 40.7128,-74.006 and the device at 40.7549,-73.984. The
        // platform's formula gives the metres that both getShopDistance and getNearlyShop must
        // match within one metre.
        Location.distanceBetween(40.7128, -74.006, 40.7549, -73.984, metres);
        p.sdk("getShopDistance", new JSONObject().fluentPut("shop", shop), "onDist");
        assertEquals(metres[0], Double.parseDouble(p.lastArg()), 1);
        // getNearlyShop answers with the shopList, keeping the shop's id and adding a distance
        // field computed from the current fix.
        p.sdk("getNearlyShop", JSON.parseObject("{\"shopList\":[{\"id\":2,\"latitude\":40.7128,\"longitude\":-74.006}]}"), "onNear");
        JSONObject near = JSON.parseObject(p.lastArg()).getJSONArray("shopList").getJSONObject(0);
        assertEquals(2, near.getIntValue("id"));
        assertEquals(metres[0], near.getDoubleValue("distance"), 1);

        // isOpenLocation answers 1 or 0, while isOpenNotify answers true or false, so the two
        // callbacks receive different forms for the same idea.
        p.sdk("isOpenLocation", null, "onOn");
        assertEquals("javascript:onOn(1);", p.lastJs());
        shadowOf(locations).setLocationEnabled(false);
        p.sdk("isOpenLocation", null, "onOn");
        assertEquals("javascript:onOn(0);", p.lastJs());

        p.sdk("isOpenNotify", null, "onNotify");
        assertEquals("javascript:onNotify(true);", p.lastJs());
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        p.sdk("isOpenNotify", null, "onNotify");
        assertEquals("javascript:onNotify(false);", p.lastJs());
    }

    @Test
    public void navigateAndSettingsOpenTheirScreens() {
        // openNavigate builds a google.navigation URI from latitude and longitude and aims the
        // view intent at the Google Maps package.
        SdkPage p = new SdkPage().sdk("openNavigate", JSON.parseObject("{\"latitude\":40.7128,\"longitude\":-74.006}"), null);
        Intent maps = p.started();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("google.navigation:q=40.7128,-74.006", maps.getDataString());
        assertEquals("com.google.android.apps.maps", maps.getPackage());

        // goSetting takes a plain string rather than an object. "location" opens the app-details
        // settings and answers the callback. "notification" opens the app's notification settings,
        // with the package name passed as an extra.
        p.sdk("goSetting", "location", "onBack");
        Intent settings = p.started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertEquals("javascript:onBack();", p.lastJs());
        p.sdk("goSetting", "notification", null);
        settings = p.started();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void uploadAppPermissionTellsTheBackend() throws Exception {
        // Logs in as AC-1001, whose backend member record is keyed 1001. Notifications are turned
        // off, so canPush is expected false, while canLocate stays true from the @Before grant.
        TestBackend.logIn(TestBackend.start(), "AC-1001");
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);

        new SdkPage().sdk("uploadAppPermission", null, null);
        Map<String, JSONObject> members = TestBackend.held("members");
        // The upload completes in the background, so the test waits until the record gains canPush
        // before reading both flags.
        TestBackend.idleUntil(() -> members.get("1001").containsKey("canPush"));
        assertTrue(members.get("1001").getBooleanValue("canLocate"));
        assertFalse(members.get("1001").getBooleanValue("canPush"));
    }
}
