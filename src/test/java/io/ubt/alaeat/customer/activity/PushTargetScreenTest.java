/*
 * Tests where notification taps lead. FirebaseNotificationActivity maps businessType plus an id or
 * api extra to a detail page, and falls back to MainActivity when they are missing.
 * AwakeTempActivity opens the promotions page only when a task of this app runs with something
 * besides itself; otherwise it goes to LauncherActivity. The tap helper builds the screen with the
 * given extras and returns the first activity it starts.
 */
package io.ubt.alaeat.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

import io.ubt.alaeat.customer.AppTestBase;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PushTargetScreenTest extends AppTestBase {

    /** The screen a notification tap with these extras leads to. */
    private static Intent tap(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come as key, value pairs; an odd count makes the read at i + 1 throw.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Null when the screen started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void orderAndReferralPushesOpenTheirDetailPages() {
        Intent order = tap(FirebaseNotificationActivity.class, "businessType", "ORDER", "orderId", "77");
        assertEquals(ABaseActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("file:///android_asset/page/view/order-detail.html", order.getStringExtra("url"));
        assertEquals("Order Details", order.getStringExtra("title"));
        // The order id is handed on as a JSON object in the params extra.
        assertEquals("{\"orderId\":\"77\"}", order.getStringExtra("params"));

        // REFERRAL carries the notice api path on to the points history page as noticeApi.
        Intent points = tap(FirebaseNotificationActivity.class, "businessType", "REFERRAL", "api", "api/notice/referral");
        assertEquals("file:///android_asset/page/view/mine-points.html", points.getStringExtra("url"));
        assertEquals("Points History", points.getStringExtra("title"));
        assertEquals("{\"noticeApi\":\"api/notice/referral\"}", points.getStringExtra("params"));
    }

    @Test
    public void pushWithoutTypeOrIdOpensTheMainScreen() {
        String main = MainActivity.class.getName();
        // No type, an empty order id, or REFERRAL without an api: each falls back to the main
        // screen.
        assertEquals(main, tap(FirebaseNotificationActivity.class).getComponent().getClassName());
        assertEquals(main, tap(FirebaseNotificationActivity.class, "businessType", "ORDER", "orderId", "")
                .getComponent().getClassName());
        assertEquals(main, tap(FirebaseNotificationActivity.class, "businessType", "REFERRAL")
                .getComponent().getClassName());
    }

    @Test
    public void trampolineOpensPromotionsWhenRunningElseTheLauncher() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo own = new ActivityManager.RunningTaskInfo();
        own.topActivity = new ComponentName(app, MainActivity.class);
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("com.example.other", "com.example.other.Home");
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

        // MainActivity is on top of one of the listed tasks, so the app counts as running. It is
        // listed after another app's task, so the check scans more than the first entry.
        shadowOf(manager).setTasks(Arrays.asList(other, own));
        Intent promotions = tap(AwakeTempActivity.class, "businessType", "COUPONS");
        assertEquals(ABaseActivity.class.getName(), promotions.getComponent().getClassName());
        assertEquals("file:///android_asset/page/view/promotion-list.html", promotions.getStringExtra("url"));
        assertEquals("Promotions", promotions.getStringExtra("title"));

        // With only another app's task, the tap goes to the launcher, marked with
        // NOTIFICATION_DIE_TURN_STATE 1. A tap without a type also goes to the launcher.
        shadowOf(manager).setTasks(Arrays.asList(other));
        Intent dead = tap(AwakeTempActivity.class, "businessType", "COUPONS");
        assertEquals(LauncherActivity.class.getName(), dead.getComponent().getClassName());
        assertEquals(1, dead.getIntExtra("NOTIFICATION_DIE_TURN_STATE", 0));
        Intent untyped = tap(AwakeTempActivity.class);
        assertEquals(LauncherActivity.class.getName(), untyped.getComponent().getClassName());

        // a cold start: the notification's task holds only this screen
        ActivityManager.RunningTaskInfo alone = new ActivityManager.RunningTaskInfo();
        // A task holding only this screen, as both top and base, does not count as a running app.
        alone.topActivity = alone.baseActivity = new ComponentName(app, AwakeTempActivity.class);
        shadowOf(manager).setTasks(Arrays.asList(alone));
        Intent cold = tap(AwakeTempActivity.class, "businessType", "COUPONS");
        assertEquals(LauncherActivity.class.getName(), cold.getComponent().getClassName());
    }

    @Test
    public void notificationScreenClosesOnceItsMainScreenOpens() {
        // Without extras there is nothing to open, so the screen finishes at once.
        FirebaseNotificationActivity plain = Robolectric.buildActivity(FirebaseNotificationActivity.class).setup().get();
        assertTrue(plain.isFinishing());

        // back from the order detail it opened
        Intent order = new Intent(RuntimeEnvironment.getApplication(), FirebaseNotificationActivity.class)
                .putExtra("businessType", "ORDER").putExtra("orderId", "77");
        ActivityController<FirebaseNotificationActivity> screen = Robolectric.buildActivity(FirebaseNotificationActivity.class, order).setup();
        assertFalse(screen.get().isFinishing());
        // Takes the detail page's start off the queue, so the next read returns what the screen
        // starts after it comes back.
        shadowOf(screen.get()).getNextStartedActivity();
        // Coming back from the detail page, the screen finishes and opens MainActivity.
        screen.pause().stop().restart().resume();
        assertTrue(screen.get().isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
