/*
 * Tests the launch path against a backend started fresh in each test, since AppTestBase clears the
 * base URL before every test. The launcher intents come from Screens.launcher. The tests check
 * sign-in from a saved auth code and the restore of cached stores into SessionState. They also
 * check the StartUpNumber counter in the SaveSetting preferences, the forced-update dialog for an
 * older installed version, and the guest fallback when login fails.
 */
package io.ubt.alaeat.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alaeat.customer.android.fujigongcha.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.ubt.alaeat.customer.AppTestBase;
import io.ubt.alaeat.customer.TestBackend;
import io.ubt.alaeat.customer.cache.CacheStore;
import io.ubt.alaeat.customer.jsbridge.JsStorageBridge;
import io.ubt.alaeat.customer.manager.UserInfoManager;
import io.ubt.alaeat.customer.platform.vo.Store;
import io.ubt.alaeat.customer.util.SessionState;

public class LaunchTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void savedAuthCodeLogsInAndOpensTheHomePage() throws Exception {
        TestBackend.start();
        // The auth code "AC-1001" belongs to member 1001 in the seeded backend. The returned
        // intent is the one the launcher starts, checked here before any screen is built.
        Intent main = Screens.launcher("AC-1001", new Intent(Intent.ACTION_MAIN));

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("file:///android_asset/page/view/index.html", main.getStringExtra("url"));
        assertEquals("1001", UserInfoManager.getInstance(app).getUserInfo().getId());

        // Building MainActivity from the launcher's intent makes its indexPage WebView load the
        // url extra.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals("file:///android_asset/page/view/index.html",
                shadowOf((WebView) activity.findViewById(R.id.indexPage)).getLastLoadedUrl());
    }

    @Test
    public void restoresTheCachedStoresIntoTheSession() throws Exception {
        TestBackend.start();
        CacheStore cache = CacheStore.getInstance(app);
        // Parsed through fastjson so the cached text has the same shape the store list writes,
        // with distance 3.5.
        Store nearest = JSON.parseObject("{\"id\":\"2\",\"name\":\"Downtown\",\"distance\":3.5}", Store.class);
        // as the store list caches its nearest store
        cache.putString("distance", String.valueOf(nearest.getDistance()));
        cache.putString("closeStore", JSON.toJSONString(nearest));
        // as a page stores its last shop through the cookie bridge
        JSONObject data = new JSONObject();
        data.put("key", "lastSelectedShop");
        data.put("value", "{\"id\":\"1\",\"name\":\"Midtown\"}");
        JSONObject call = new JSONObject();
        call.put("method", "cookieSetItem");
        call.put("data", data);
        // Goes through the storage bridge with a cookieSetItem call, exactly as a page's script
        // would send it.
        new JsStorageBridge(app).method(call.toJSONString());
        SessionState.getInstance().setNearestStore(null); // as a new process: only the cache holds it

        Screens.launcher(null, new Intent(Intent.ACTION_MAIN));
        // The restore lands on the main looper, so idleUntil polls it for up to 10 seconds. The
        // cached "closeStore" becomes the delivery store with the cached distance, and the
        // cookie's last shop becomes the nearest store.
        TestBackend.idleUntil(() -> SessionState.getInstance().getDeliveryStore() != null
                && SessionState.getInstance().getNearestStore() != null);

        assertEquals("Downtown", SessionState.getInstance().getDeliveryStore().getName());
        assertEquals(3.5, SessionState.getInstance().getDeliveryStore().getDistance(), 0);
        assertEquals("Midtown", SessionState.getInstance().getNearestStore().getName());

        // a store list without a location caches the distance as "null": the store keeps its own
        cache.putString("distance", "null");
        cache.putString("closeStore", "{\"id\":\"3\",\"name\":\"Center City\"}");
        Screens.launcher(null, new Intent(Intent.ACTION_MAIN));
        // The wait is keyed on the name, because the delivery store from the first launch is
        // already non-null.
        TestBackend.idleUntil(() -> "Center City".equals(SessionState.getInstance().getDeliveryStore().getName()));
        assertNull(SessionState.getInstance().getDeliveryStore().getDistance());
    }

    @Test
    public void startUpNumberStartsAtOneAndWrapsAboveTheLimit() throws Exception {
        TestBackend.start();
        // The preferences file the launcher keeps its launch counter in.
        SharedPreferences prefs = app.getSharedPreferences("io.ubt.alaeat.customer.SaveSetting", Context.MODE_PRIVATE);

        // Each launch hands the current count to the main screen: 1 on the first launch, 2 on the
        // next.
        assertEquals(1, Screens.launcher(null, new Intent(Intent.ACTION_MAIN)).getIntExtra("StartUpNumber", 0));
        assertEquals(2, Screens.launcher(null, new Intent(Intent.ACTION_MAIN)).getIntExtra("StartUpNumber", 0));

        // With the stored counter above the limit, the launch still hands 100001 on, and the
        // counter stored afterwards reads 4.
        prefs.edit().putInt("StartUpNumber", 100001).commit();
        assertEquals(100001, Screens.launcher(null, new Intent(Intent.ACTION_MAIN)).getIntExtra("StartUpNumber", 0));
        assertEquals(4, prefs.getInt("StartUpNumber", 0));
    }

    /** An app as new as the server's goes on to log in (savedAuthCodeLogsInAndOpensTheHomePage). */
    @Test
    public void olderAppGetsAForcedUpdateDialog() throws Exception {
        TestBackend.start();
        // Location is granted and the installed package is set to version 0.9.0, below the
        // backend's version, so the launcher's version check finds the app outdated.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "0.9.0";
        shadowOf(app.getPackageManager()).installPackage(info);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The version answer comes back from a network thread, so the test waits for the dialog to
        // be showing.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("New Version Available", ((TextView) dialog.findViewById(R.id.alert_title)).getText().toString());
        TextView update = dialog.findViewById(R.id.alert_ok_btn);
        assertEquals(View.VISIBLE, update.getVisibility());
        // Only the update button is offered, and no screen has started yet: the launch stops at
        // this dialog.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.alert_btn_layout).getVisibility());
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // The update tap opens the store listing with ACTION_VIEW and finishes the launcher.
        update.performClick();
        Intent store = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details"));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void badAuthCodeOrAFailedLoginClearsTheSavedUserAndOpensMainAsGuest() throws Exception {
        TestBackend.start();
        // "AC-9999" is unknown to the backend: the saved user is cleared and MainActivity opens as
        // a guest.
        Intent main = Screens.launcher("AC-9999", new Intent(Intent.ACTION_MAIN));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(UserInfoManager.getInstance(app).getUserInfo());

        // Starting and stopping the backend leaves its fixed port unanswered. The login call then
        // fails on the network instead of with a refusal, and the outcome must be the same guest
        // main screen.
        TestBackend.start().stop();
        main = Screens.launcher("AC-1001", new Intent(Intent.ACTION_MAIN));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(UserInfoManager.getInstance(app).getUserInfo());
    }
}
