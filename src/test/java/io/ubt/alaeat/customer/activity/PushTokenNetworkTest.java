/*
 * Drives the app against the in-process test backend to check two flows. The first is that the
 * device's push token reaches the logged-in member's record on the backend: first the token from
 * the instance id, then a refreshed token handed to the messaging service. The second is that
 * connectivity broadcasts update the stored networking flag. They also change what the page is
 * told, both through the JS bridge's checkNetworking call and through the scripts run on
 * reconnect.
 */
package io.ubt.alaeat.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alaeat.customer.android.fujigongcha.R;
import com.alibaba.fastjson.JSONObject;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Map;

import io.ubt.alaeat.customer.AppTestBase;
import io.ubt.alaeat.customer.ScriptLog;
import io.ubt.alaeat.customer.TestBackend;
import io.ubt.alaeat.customer.component.service.MyFirebaseMessagingService;
import io.ubt.alaeat.customer.jsbridge.JsBridge;
import io.ubt.alaeat.customer.view.WebViewPage;

public class PushTokenNetworkTest extends AppTestBase {

    @Test
    public void pushTokensReachTheMembersRecord() throws Exception {
        TestBackend.start();
        // Holds the backend's record for member 1001. The idleUntil checks below read its
        // pushToken as the app's requests update it.
        JSONObject member = TestBackend.<Map<String, JSONObject>>held("members").get("1001");
        Screens.main("AC-1001");
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        // Waits until the token the app read from the instance id is the one stored on the member.
        TestBackend.idleUntil(() -> token.equals(member.getString("pushToken")));

        // a refreshed token from FCM
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("fcm-refreshed");
        // Only the token changes here. The appId sent with it must still be the one the backend
        // holds for this app.
        TestBackend.idleUntil(() -> "fcm-refreshed".equals(member.getString("pushToken")));
        assertEquals("YOUR_APP_ID_1", member.getString("appId"));
    }

    @Test
    public void goingOfflineAndBackIsNoticedAndToldToThePage() throws Exception {
        TestBackend.start();
        MainActivity main = Screens.main(null);
        WebViewPage page = main.findViewById(R.id.indexPage);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        JsBridge sdk = (JsBridge) shadowOf(page).getJavascriptInterface("sdk");
        String check = "{\"method\":\"checkNetworking\"}";

        // The shadow network is left as Robolectric provides it, so this broadcast reports the
        // device online. Two seconds of looper time let the receiver run.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The default given to getBoolean is the opposite of the expected value, so a missing key
        // fails the check instead of passing by default. The offline check below does the same the
        // other way round.
        assertTrue(main.getSharedPreferences("alaeat-customer-common", 0).getBoolean("isNetworking", false));
        String before = shadowOf(page).getLastEvaluatedJavascript();
        // checkNetworking only writes to the page when offline, so the last evaluated script is
        // captured first to show that nothing new ran.
        sdk.method(check);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, shadowOf(page).getLastEvaluatedJavascript()); // online: the page is told nothing

        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Clearing the active network makes the next broadcast read as offline. The old
        // NetworkInfo is kept so it can be restored later.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(main.getSharedPreferences("alaeat-customer-common", 0).getBoolean("isNetworking", true));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("App network state changed to false")));
        sdk.method(check);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:Global.networkStateChange(0);", shadowOf(page).getLastEvaluatedJavascript());

        // Cleared so the indexes below count only scripts run after reconnecting: the user data is
        // pushed first, then the online state.
        ScriptLog.of(page).clear();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ScriptLog.of(page).get(0).startsWith("javascript:Global.setUserData(\"{"));
        assertEquals("javascript:Global.networkStateChange(1);", ScriptLog.of(page).get(1));
    }
}
