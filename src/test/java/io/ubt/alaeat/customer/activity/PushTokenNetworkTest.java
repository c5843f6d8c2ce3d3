package io.ubt.alaeat.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alaeat.customer.android.fujigongcha.R;
import com.alibaba.fastjson.JSONObject;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import backend.BackendServer;
import backend.BackendState;
import io.ubt.alaeat.customer.TestBackend;
import io.ubt.alaeat.customer.component.service.MyFirebaseMessagingService;
import io.ubt.alaeat.customer.jsbridge.JsBridge;
import io.ubt.alaeat.customer.view.WebViewPage;

@RunWith(RobolectricTestRunner.class)
public class PushTokenNetworkTest {

    @SuppressWarnings("unchecked")
    private static JSONObject member(BackendState state, String id) throws Exception {
        Field members = BackendState.class.getDeclaredField("members");
        members.setAccessible(true);
        return ((Map<String, JSONObject>) members.get(state)).get(id);
    }

    @Test
    public void pushTokensReachTheMembersRecord() throws Exception {
        BackendServer backend = TestBackend.start();
        JSONObject member = member(backend.getState(), "1001");
        Launch.main("AC-1001");
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().a();
        TestBackend.idleUntil(() -> token.equals(member.getString("pushToken")));

        // a refreshed token from FCM
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("fcm-refreshed");
        TestBackend.idleUntil(() -> "fcm-refreshed".equals(member.getString("pushToken")));
        assertEquals("YOUR_APP_ID_1", member.getString("appId"));
    }

    @Test
    public void goingOfflineIsNoticedAndToldToThePage() throws Exception {
        TestBackend.start();
        MainActivity main = Launch.main(null);
        WebViewPage page = main.findViewById(R.id.indexPage);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        JsBridge sdk = (JsBridge) shadowOf(page).getJavascriptInterface("sdk");
        String check = "{\"method\":\"checkNetworking\"}";

        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(main.getSharedPreferences("alaeat-customer-common", 0).getBoolean("isNetworking", false));
        sdk.method(check);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("javascript:Global.networkStateChange(0);".equals(shadowOf(page).getLastEvaluatedJavascript()));

        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(main.getSharedPreferences("alaeat-customer-common", 0).getBoolean("isNetworking", true));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("App network state changed to false")));
        sdk.method(check);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:Global.networkStateChange(0);", shadowOf(page).getLastEvaluatedJavascript());
    }
}
