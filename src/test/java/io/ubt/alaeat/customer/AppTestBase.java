package io.ubt.alaeat.customer;

import android.content.Intent;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.stripe.android.Stripe;

import io.ubt.alaeat.customer.activity.ABaseActivity;
import io.ubt.alaeat.customer.activity.MainActivity;
import io.ubt.alaeat.customer.api.ApiClient;
import io.ubt.alaeat.customer.cache.CacheStore;
import io.ubt.alaeat.customer.component.fragment.RemoteConfigHolder;
import io.ubt.alaeat.customer.jsbridge.JsBridge;
import io.ubt.alaeat.customer.manager.UserInfoManager;
import io.ubt.alaeat.customer.manager.WebViewResourceManager;
import io.ubt.alaeat.customer.popup.PopupStack;
import io.ubt.alaeat.customer.util.ActivityStack;
import io.ubt.alaeat.customer.util.LocationTracker;
import io.ubt.alaeat.customer.util.SessionState;
import io.ubt.alaeat.customer.view.PopupDialog;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Robolectric keeps the app's static state across the tests of one JVM: each test here starts on
 * the app's statics as a fresh process has them, so no test depends on the ones before it. Every
 * page's scripts are kept (ScriptLog) and every analytics event (AnalyticsRecorder).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ScriptLog.class, AnalyticsRecorder.class})
public abstract class AppTestBase {

    @Before
    public void freshProcess() {
        for (Class<?> type : new Class<?>[]{SessionState.class, CacheStore.class, ActivityStack.class,
                LocationTracker.class, ApiClient.class, RemoteConfigHolder.class, FirebaseRemoteConfig.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        ReflectionHelpers.setStaticField(WebViewResourceManager.class, "instance",
                ReflectionHelpers.callConstructor(WebViewResourceManager.class));
        for (Class<?> type : new Class<?>[]{JsBridge.class, PopupDialog.class}) {
            ReflectionHelpers.setStaticField(type, "lastClickTime", 0L);
        }
        ReflectionHelpers.setStaticField(MainActivity.class, "currentTab", 1);
        MainActivity.backPressArmed = false;
        PopupStack.stack.clear();
        ((List<?>) ReflectionHelpers.getStaticField(UserInfoManager.class, "listeners")).clear();
        PaymentsClient.paid = false;
        FirebaseRemoteConfig.server.clear();
        Stripe.paid = false;
        AnalyticsRecorder.events.clear();
        System.clearProperty(Constants.API_BASE_URL_SETTING); // no backend until the test starts one
        LocationTracker.getInstance(RuntimeEnvironment.getApplication()).startLocationUpdates(); // as App.onCreate
    }

    /** The main screen as the launcher opens it. */
    public static ActivityController<MainActivity> main() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("url", "file:///android_asset/page/view/index.html");
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** A web page screen (ABaseActivity) as a page's openPage starts it. */
    public static ActivityController<ABaseActivity> page(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ABaseActivity.class)
                .putExtra("url", "file:///android_asset/page" + url).putExtra("title", "Page");
        return Robolectric.buildActivity(ABaseActivity.class, intent).setup();
    }
}
