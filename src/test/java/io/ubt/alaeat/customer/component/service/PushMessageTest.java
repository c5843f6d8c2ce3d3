/*
 * Tests the Firebase messaging service in two ways. A message with a title becomes a posted
 * notification, and the screen its tap opens depends on the `businessType` data value. LUCKY_DRAW
 * and ACTIVITY messages that name an `api` path make the service fetch that page from the test
 * backend and show it in a popup on `MainActivity`. When no `MainActivity` exists yet, the service
 * keeps that work in `pendingAction` until one does. A new service is built before each test.
 */
package io.ubt.alaeat.customer.component.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import io.ubt.alaeat.customer.AppTestBase;
import io.ubt.alaeat.customer.TestBackend;
import io.ubt.alaeat.customer.activity.ABaseActivity;
import io.ubt.alaeat.customer.activity.FirebaseNotificationActivity;
import io.ubt.alaeat.customer.activity.MainActivity;
import io.ubt.alaeat.customer.popup.BasePopupPage;
import io.ubt.alaeat.customer.popup.PopupStack;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PushMessageTest extends AppTestBase {
    private MyFirebaseMessagingService service;

    @Before
    public void setUp() {
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /**
     * Reads `pairs` as alternating keys and values, so an odd count throws on the last key; a null
     * title leaves both title and body null.
     */
    private static RemoteMessage message(String title, String... pairs) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        return new RemoteMessage("sender", data, title, title == null ? null : "Tap to see more");
    }

    /** The intent the posted notification starts when tapped. */
    private Intent receiveAndTap(RemoteMessage message) {
        service.onMessageReceived(message);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted under id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals(message.getNotification().getTitle(), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tap to see more", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        // Returns the intent wrapped in the notification's `PendingIntent`, the one a tap would
        // start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void notificationTapOpensThePageTheBusinessTypeNames() {
        Intent coupons = receiveAndTap(message("New coupons", "businessType", "COUPONS"));
        // COUPONS opens the generic web page activity with a bundled asset URL and a title.
        assertEquals(ABaseActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals("file:///android_asset/page/view/promotion-list.html", coupons.getStringExtra("url"));
        assertEquals("Promotions", coupons.getStringExtra("title"));

        Intent order = receiveAndTap(message("Order ready", "businessType", "ORDER", "orderId", "77"));
        // ORDER opens `FirebaseNotificationActivity` and passes the type and order id along as
        // extras.
        assertEquals(FirebaseNotificationActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("ORDER", order.getStringExtra("businessType"));
        assertEquals("77", order.getStringExtra("orderId"));
    }

    @Test
    public void notificationWithoutAKnownTypeOpensTheMainScreen() {
        // A missing `businessType` and an unknown value both fall back to the main screen.
        Intent none = receiveAndTap(message("Hello"));
        assertEquals(MainActivity.class.getName(), none.getComponent().getClassName());
        Intent unknown = receiveAndTap(message("Hello", "businessType", "NEWS"));
        assertEquals(MainActivity.class.getName(), unknown.getComponent().getClassName());
    }

    @Test
    public void luckyDrawPushShowsTheServerPageAsPopupOnTheMainScreen() throws Exception {
        TestBackend.start();
        MainActivity main = main().get();
        // With a null title there is no notification part, so no notification is posted; the `api`
        // path is fetched from the backend instead.
        service.onMessageReceived(message(null, "businessType", "LUCKY_DRAW", "api", "api/notice/lucky-draw"));
        // The fetch is asynchronous, so the test waits until a popup has been pushed.
        TestBackend.idleUntil(() -> !PopupStack.stack.isEmpty());

        BasePopupPage popup = PopupStack.stack.peek().getValue();
        // The popup is built on the live main screen.
        assertSame(main, popup.getContext());
        assertTrue(shadowOf(popup).getLastLoadDataWithBaseURL().data.contains("<h1>Lucky draw</h1>"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The popup's view is the content of the dialog that is showing.
        assertSame(dialog.getWindow().getDecorView(), popup.getRootView());
    }

    @Test
    public void popupArrivingBeforeTheMainScreenWaitsForIt() throws Exception {
        TestBackend.start();
        service.onMessageReceived(message(null, "businessType", "ACTIVITY", "api", "api/notice/spring-menu"));
        // No main screen exists yet, so the fetched page waits in `pendingAction` rather than
        // showing.
        TestBackend.idleUntil(() -> service.pendingAction != null);
        assertTrue(PopupStack.stack.isEmpty());

        MainActivity main = main().get();
        // Running the main looper lets the new main screen take up the pending popup.
        shadowOf(Looper.getMainLooper()).idle();
        BasePopupPage popup = PopupStack.stack.peek().getValue();
        assertSame(main, popup.getContext());
        assertTrue(shadowOf(popup).getLastLoadDataWithBaseURL().data.contains("<h1>Spring menu</h1>"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Once run, the pending work is cleared, so it is not shown a second time.
        assertNull(service.pendingAction);
    }

    @Test
    public void popupPushWithoutPageOrWithAFailedFetchShowsNothing() throws Exception {
        TestBackend.start();
        main();
        // LUCKY_DRAW without an `api` path has nothing to fetch.
        service.onMessageReceived(message(null, "businessType", "LUCKY_DRAW"));
        // This path has no page on the test backend, so the fetch fails.
        service.onMessageReceived(message(null, "businessType", "ACTIVITY", "api", "api/notice/none"));
        TestBackend.settle();
        assertTrue(PopupStack.stack.isEmpty());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Neither case falls back to posting a notification.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
