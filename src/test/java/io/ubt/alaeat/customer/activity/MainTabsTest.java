/*
 * Tests MainActivity, whose tabs are WebViewPage views kept side by side in viewContent with one
 * visible at a time. The tests cover tab switching, the double back press to leave, the order
 * badge, dynamic-link routing and the ad Remote Config. The helpers find the visible page, read
 * its last evaluated script and advance the main looper's clock. Each test starts a backend first
 * and opens the main screen through Screens.main, as a member or as a guest.
 */
package io.ubt.alaeat.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alaeat.customer.android.fujigongcha.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.ubt.alaeat.customer.AppTestBase;
import io.ubt.alaeat.customer.TestBackend;
import io.ubt.alaeat.customer.component.fragment.RemoteConfigHolder;
import io.ubt.alaeat.customer.jsbridge.JsBridge;
import io.ubt.alaeat.customer.manager.UserInfoManager;
import io.ubt.alaeat.customer.util.SessionState;
import io.ubt.alaeat.customer.view.WebViewPage;

public class MainTabsTest extends AppTestBase {
    private static final String VIEW = "file:///android_asset/page/view/";

    /** The one tab page on show. */
    private static WebViewPage shown(MainActivity main) {
        // Walks the direct children only; pages nested deeper are not seen.
        ViewGroup content = main.findViewById(R.id.viewContent);
        WebViewPage shown = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof WebViewPage && content.getChildAt(i).getVisibility() == View.VISIBLE) {
                // Fails the test as soon as a second visible page turns up. Returns null when no
                // page is visible.
                assertNull("two pages on show", shown);
                shown = (WebViewPage) content.getChildAt(i);
            }
        }
        return shown;
    }

    private static String js(WebViewPage page) {
        // Only the most recent script on that page, so each check must come right after the action
        // it follows.
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    private static void idle(long ms) {
        // Advances Robolectric's clock by the given time, so delayed posts run without real
        // waiting; 0 runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void tabTapsShowTheirPages() throws Exception {
        TestBackend.start();
        MainActivity main = Screens.main("AC-1001");
        // Parallel arrays: tab id, page name and the SessionState index expected after the tap.
        // For example, the first entry taps scheduleItem, expects order.html and expects index 2.
        int[] tabs = {R.id.scheduleItem, R.id.historyItem, R.id.accountItem, R.id.activeItem, R.id.homeItem};
        String[] pages = {"order", "recent", "mine", "mine-points", "index"};
        // Home comes last because AppTestBase resets the current tab to 1, so the home page is
        // already shown at the start.
        int[] indexes = {2, 3, 4, 5, 1};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(VIEW + pages[i] + ".html", shadowOf(shown(main)).getLastLoadedUrl());
            assertEquals(indexes[i], SessionState.getInstance().getIndex());
        }
        // a page shown again is reloaded, not made anew
        main.findViewById(R.id.scheduleItem).performClick();
        // Five tabs visited leave five pages, and the sixth tap adds none. The revisited page only
        // receives Global.onViewAppear.
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.viewContent)).getChildCount());
        assertEquals("javascript:Global.onViewAppear();", js(shown(main)));
    }

    @Test
    public void backTwiceWithinThreeSecondsLeaves() throws Exception {
        TestBackend.start();
        MainActivity main = Screens.main(null);
        // AppTestBase clears this flag; setting it makes the first back press go to the exit
        // notice.
        MainActivity.backPressArmed = true;
        String notice = main.getString(R.string.msg_exit_notice);

        main.onBackPressed();
        assertEquals(notice, ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Waiting 3000 ms lets the first press lapse, so the next press shows the notice again
        // instead of leaving.
        idle(3000);
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // Only 2900 ms after the second press, which is still inside the three-second window, so
        // this press finishes the screen.
        idle(2900);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void orderBadgeCountsTheMembersOngoingOrders() throws Exception {
        TestBackend.start();
        ActivityController<MainActivity> main = Screens.main("AC-1001", new Intent(Intent.ACTION_MAIN));
        // The tab bar is static. The badge appears once the order answer for member 1001 arrives,
        // and the seeded backend gives that member two ongoing orders.
        TestBackend.idleUntil(() -> MainActivity.tabBar.indicator.getVisibility() == View.VISIBLE);
        assertEquals("2", MainActivity.tabBar.indicator.getText().toString());

        // logged out: the next activity start clears the badge
        UserInfoManager.getInstance(main.get()).clearUserInfo();
        // Restarting runs the activity's start path again, which clears the badge after logout.
        main.pause().stop().restart();
        assertEquals("0", MainActivity.tabBar.indicator.getText().toString());
        assertEquals(View.GONE, MainActivity.tabBar.indicator.getVisibility());
    }

    @Test
    public void dynamicLinkRoutesItsParameters() throws Exception {
        TestBackend.start();
        // a guest with an id and type goes to login with the link's parameters
        MainActivity main = Screens.main(null, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://link.shop.example/go?id=7&type=REFERRAL&diningType=2"))).get();
        // Runs the messages due now, so the start of the login page is recorded.
        idle(0);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(VIEW + "login.html", login.getStringExtra("url"));
        assertEquals("7", JSON.parseObject(login.getStringExtra("params")).getString("id"));
        idle(500);
        // Compared as parsed JSON, so spacing and key order in the script don't matter.
        assertEquals(JSON.parseObject("{\"key\":\"diningType\",\"value\":\"2\"}"), storageItem(js(shown(main))));

        // a member's menu link stores the menu id, then opens the order tab
        main = Screens.main("AC-1001", new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://link.shop.example/go?mid=12"))).get();
        idle(500);
        WebViewPage page = shown(main);
        assertEquals(JSON.parseObject("{\"key\":\"menuId\",\"value\":\"12\"}"), storageItem(js(page)));
        assertNull(shadowOf(main).getNextStartedActivity());
        // The order tab opens only once the setItem script's callback answers. Feeding it "null"
        // stands for the page's reply.
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(VIEW + "order.html", order.getStringExtra("url"));
        assertEquals(2, order.getIntExtra("tabFlag", 0));

        // a dining type that is not a number is not handed over
        main = Screens.main("AC-1001", new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://link.shop.example/go?diningType=abc"))).get();
        idle(500);
        // String.valueOf keeps the check working when no script was run at all.
        assertFalse(String.valueOf(js(shown(main))).contains("diningType"));
    }

    /**
     * Unwraps a LocalStorage.setItem call to its JSON argument:
     * "javascript:LocalStorage.setItem({...});" gives "{...}".
     */
    private static JSONObject storageItem(String js) {
        String prefix = "javascript:LocalStorage.setItem(";
        assertTrue(js, js.startsWith(prefix) && js.endsWith(");"));
        return JSON.parseObject(js.substring(prefix.length(), js.length() - 2));
    }

    @Test
    public void adRemoteConfigReachesThePages() throws Exception {
        TestBackend.start();
        MainActivity main = Screens.main("AC-1001");
        main.findViewById(R.id.homeItem).performClick();
        // the shipped defaults carry no ad config: none is held and the home page is told so
        assertNull(RemoteConfigHolder.getInstance().getAdConfig());
        assertEquals("javascript:Global.refreshAdRemoteConfig(null);", js(shown(main)));

        // a config published on the Remote Config server reaches the next page that fetches, and the bridge
        JSONObject ad = JSON.parseObject("{\"url\":\"https://shop.example/ad\"}");
        // A value put on the server map reaches a page only through a later fetch, here the one
        // that follows the recent page finishing loading.
        FirebaseRemoteConfig.server.put("AdRemoteConfig", ad.toJSONString());
        main.findViewById(R.id.historyItem).performClick();
        WebViewPage recent = shown(main);
        // The page load is finished by hand, and the 100 ms idle lets the fetch result reach the
        // page.
        shadowOf(recent).getWebViewClient().onPageFinished(recent, VIEW + "recent.html");
        idle(100);
        assertEquals("javascript:Global.refreshAdRemoteConfig(" + ad + ");", js(recent));
        ((JsBridge) shadowOf(recent).getJavascriptInterface("sdk"))
                .method("{\"method\":\"getAdRemoteConfig\",\"callBack\":\"onAd\"}");
        idle(0);
        assertEquals("javascript:onAd(" + ad + ");", js(recent));
        ((JsBridge) shadowOf(recent).getJavascriptInterface("sdk"))
                .method("{\"method\":\"clickAdRemoteConfig\",\"data\":" + ad + "}");
        assertEquals("https://shop.example/ad", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
