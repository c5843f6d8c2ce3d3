/*
 * Drives the store list screen against the in-process backend with a simulated location. It covers
 * the distance-ordered rows and the favourite, recent and map views. It also covers favouriting
 * with the heart, ordering from a row with the far-store warning, the block shown for a disallowed
 * location, hours in the store's zone, failure handling, rotation and reload, and the permission
 * prompt. The static helpers build rows with no recycled view and read views, backend state or
 * private fields. ShopDetailTest reuses row. Each test sets up the location and backend before
 * opening the screen, because the list sends its requests while it starts.
 */
package io.ubt.alaeat.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alaeat.customer.android.fujigongcha.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.ubt.alaeat.customer.AppTestBase;
import io.ubt.alaeat.customer.TestBackend;
import backend.BackendServer;
import io.ubt.alaeat.customer.manager.UserInfoManager;
import io.ubt.alaeat.customer.platform.vo.MemberStores;
import io.ubt.alaeat.customer.util.SessionState;
import io.ubt.alaeat.customer.view.LoadingView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

public class StoreListTest extends AppTestBase {
    /**
     * Latitude then longitude, in the order Screens.start and moveTo take them.
     */
    static final double[] TIMES_SQUARE = {40.7580, -73.9855};

    static View row(StoreListViewActivity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    static String text(StoreListViewActivity activity, int listId, int position, int id) {
        return Screens.text(row(activity, listId, position), id);
    }

    static int count(StoreListViewActivity activity, int listId) {
        return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
    }

    /**
     * A loading view is only found as a direct child of mainContainer; one nested deeper would not
     * count.
     */
    static boolean loading(StoreListViewActivity activity) {
        ViewGroup container = activity.findViewById(R.id.mainContainer);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof LoadingView) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the favourites from the backend's own state for the saved user's session and id, so
     * the tests see what was stored rather than what the screen shows. The ids come back as a JSON
     * array string.
     */
    static String favorites(BackendServer server) {
        UserInfoManager.UserInfo user = UserInfoManager.getInstance(RuntimeEnvironment.getApplication()).getUserInfo();
        return server.getState().memberShopList(user.getSessionId(), "YOUR_APP_ID_1", user.getId())
                .getJSONObject("result").getString("favoriteShopIds");
    }

    @Test
    public void listsTheMembersStoresNearestFirst() throws Exception {
        BackendServer server = Screens.start(TIMES_SQUARE[0], TIMES_SQUARE[1]);
        TestBackend.logIn(server, "AC-1001");
        StoreListViewActivity activity = Screens.open(StoreListViewActivity.class);

        assertFalse(loading(activity));
        // Three stores, with the nearest first.
        assertEquals(3, count(activity, R.id.storeList));
        assertEquals("Grill Corner Midtown", text(activity, R.id.storeList, 0, R.id.name));
        assertEquals("0.66 mi", text(activity, R.id.storeList, 0, R.id.distanceLabel));
        assertEquals("Grill Corner Downtown", text(activity, R.id.storeList, 1, R.id.name));
        assertEquals("Grill Corner Center City", text(activity, R.id.storeList, 2, R.id.name));
        assertEquals("Closed", text(activity, R.id.storeList, 2, R.id.closeLabel));
        // first entry with favourites: the Favorite tab, holding the member's favourite
        assertEquals(View.VISIBLE, activity.findViewById(R.id.storeListFavorite).getVisibility());
        assertEquals("Grill Corner Downtown", text(activity, R.id.storeListFavorite, 0, R.id.name));
        assertEquals(2, count(activity, R.id.storeListRecent));
        // The view model holds one marker per store, matching the row count.
        assertEquals(3, activity.storeViewModel.getMarkers().getValue().size());
    }

    @Test
    public void heartAddsAndRemovesTheBackendsFavourite() throws Exception {
        BackendServer server = Screens.start(TIMES_SQUARE[0], TIMES_SQUARE[1]);
        TestBackend.logIn(server, "AC-1001");
        StoreListViewActivity activity = Screens.open(StoreListViewActivity.class);

        // Row 0 is Midtown, shop id 1, and the member starts with only Downtown, id 2, as a
        // favourite. The heart adds 1, giving [2,1]. The later click on row 1, Downtown, removes 2
        // and leaves [1].
        row(activity, R.id.storeList, 0).findViewById(R.id.favoriteIcon).performClick();
        TestBackend.settle();
        assertEquals("[2,1]", favorites(server));
        assertEquals(2, count(activity, R.id.storeListFavorite));

        row(activity, R.id.storeList, 1).findViewById(R.id.favoriteIcon).performClick();
        TestBackend.settle();
        assertEquals("[1]", favorites(server));
        assertEquals("Grill Corner Midtown", text(activity, R.id.storeListFavorite, 0, R.id.name));
    }

    @Test
    public void aFailedFavouriteRevertsAndAGuestIsSentToLogin() throws Exception {
        BackendServer server = Screens.start(TIMES_SQUARE[0], TIMES_SQUARE[1]);
        TestBackend.logIn(server, "AC-1001");
        StoreListViewActivity activity = Screens.open(StoreListViewActivity.class);
        // With the backend stopped, the favourite request fails. The screen must put back its
        // earlier state: one favourite and an unfilled heart.
        server.stop();
        row(activity, R.id.storeList, 0).findViewById(R.id.favoriteIcon).performClick();
        TestBackend.settle();
        assertEquals(1, count(activity, R.id.storeListFavorite));
        assertEquals("Grill Corner Downtown", text(activity, R.id.storeListFavorite, 0, R.id.name));
        ImageView heart = row(activity, R.id.storeList, 0).findViewById(R.id.favoriteIcon);
        assertEquals(R.mipmap.ic_store_not_favorite, shadowOf(heart.getDrawable()).getCreatedFromResId());

        // A fresh backend, then the stored user is cleared so the screen opens as a guest.
        Screens.start(TIMES_SQUARE[0], TIMES_SQUARE[1]);
        UserInfoManager.getInstance(RuntimeEnvironment.getApplication()).clearUserInfo();
        StoreListViewActivity guest = Screens.open(StoreListViewActivity.class);
        // For a guest the heart opens the login page instead of sending a request, and no
        // favourite is added.
        row(guest, R.id.storeList, 0).findViewById(R.id.favoriteIcon).performClick();
        Intent login = shadowOf(guest).getNextStartedActivity();
        assertEquals("file:///android_asset/page/view/login.html", login.getStringExtra("url"));
        assertEquals(0, count(guest, R.id.storeListFavorite));
    }

    @Test
    public void orderingPicksTheStoreAndWarnsAboutAFarOne() throws Exception {
        Screens.start(TIMES_SQUARE[0], TIMES_SQUARE[1]);
        StoreListViewActivity activity = Screens.open(StoreListViewActivity.class);
        // Ordering from the nearest row sets it as both the default and the nearest store, and
        // closes the screen with no prompt.
        row(activity, R.id.storeList, 0).findViewById(R.id.orderBtn).performClick();
        assertEquals("Grill Corner Midtown", SessionState.getInstance().getDefaultStore().getName());
        assertEquals("Grill Corner Midtown", SessionState.getInstance().getNearestStore().getName());
        assertTrue(activity.isFinishing());

        StoreListViewActivity again = Screens.open(StoreListViewActivity.class);
        // Row 2 is the far store, so ordering it opens a confirmation that states its distance.
        row(again, R.id.storeList, 2).findViewById(R.id.orderBtn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Not Closest Store", ((TextView) dialog.findViewById(R.id.alert_title)).getText().toString());
        assertEquals("The Store that you have selected is 83.46 mi from you.",
                ((TextView) dialog.findViewById(R.id.alert_message)).getText().toString());
        // Confirming with the right button picks the far store and marks the choice as kept.
        dialog.findViewById(R.id.alert_right_btn).performClick();
        assertEquals("Grill Corner Center City", SessionState.getInstance().getDefaultStore().getName());
        assertTrue(SessionState.getInstance().isKeepSelected());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aLocationInSouthKoreaBlocksTheApp() throws Exception {
        // The first location raises no alert, so the dialog found after moving comes from the move
        // alone.
        Screens.start(40.7128, -74.006);
        Screens.open(StoreListViewActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Screens.moveTo(37.5665, 126.978);
        TestBackend.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_app_not_available),
                shadowOf(dialog).getMessage().toString());
        // The dialog can't be dismissed, so the app stays blocked.
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void rowsShowFeetOrMilesAndOpeningHoursInTheStoresZone() throws Exception {
        BackendServer server = Screens.start(40.7500, -73.9857);
        // a Wednesday over a week from today, 10:30 in New York: Midtown opens at 11:00, Downtown closes at 19:00
        ZoneId newYork = ZoneId.of("America/New_York");
        // plusWeeks(1) then next(WEDNESDAY) always lands 8 to 14 days ahead. From a Wednesday it
        // moves 7 days and then 7 more; from a Tuesday it moves 7 then 1. The time is 10:30 New
        // York time, stored as the epoch milliseconds the backend uses as now.
        server.getState().now = LocalDate.now(newYork).plusWeeks(1).with(TemporalAdjusters.next(DayOfWeek.WEDNESDAY))
                .atTime(10, 30).atZone(newYork).toInstant().toEpochMilli();
        StoreListViewActivity activity = Screens.open(StoreListViewActivity.class);
        // The near store shows feet and the farther one miles with two decimals, each with a space
        // before the unit.
        assertEquals("582 ft", text(activity, R.id.storeList, 0, R.id.distanceLabel));
        assertEquals("Closed - Opens Wed 11:00 AM", text(activity, R.id.storeList, 0, R.id.closeLabel));
        assertEquals("3.26 mi", text(activity, R.id.storeList, 1, R.id.distanceLabel));
        assertEquals("Open - Closing soon Wed 07:00 PM", text(activity, R.id.storeList, 1, R.id.openLabel));
    }

    @Test
    public void aFailedStoreListHidesTheLoadingView() throws Exception {
        Screens.start(TIMES_SQUARE[0], TIMES_SQUARE[1]);
        UserInfoManager.UserInfo user = new UserInfoManager.UserInfo();
        user.setId("1001");
        // The store request is expected to fail for this session id. The screen must still remove
        // its loading view and leave the list empty.
        user.setSessionId("expired");
        UserInfoManager.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(user);
        StoreListViewActivity activity = Screens.open(StoreListViewActivity.class);
        assertFalse(loading(activity));
        assertEquals(0, count(activity, R.id.storeList));
    }

    @Test
    public void storesWithIdsFarApartListByIdWhateverOrderTheyArriveIn() {
        // The ids sit on both sides of Integer.MAX_VALUE (2147483647), so the order is checked
        // with values that don't fit in an int. The shuffled list must come out sorted and equal
        // to the first.
        MemberStores first = JSON.parseObject("{\"shopList\":[{\"id\":\"0\"},{\"id\":\"2000000000\"},{\"id\":\"4000000000\"}]}", MemberStores.class);
        MemberStores again = JSON.parseObject("{\"shopList\":[{\"id\":\"4000000000\"},{\"id\":\"0\"},{\"id\":\"2000000000\"}]}", MemberStores.class);
        assertEquals("4000000000", again.getShopList().get(2).getId());
        assertEquals(first, again);
    }

    /**
     * Reads the private markers list on the map object the activity holds.
     */
    static int markers(StoreListViewActivity activity) {
        return ((List<?>) ReflectionHelpers.getField(activity.googleMap, "markers")).size();
    }

    @Test
    public void theMapShowsTheStoresAfterRotationAndAReload() throws Exception {
        BackendServer server = Screens.start(TIMES_SQUARE[0], TIMES_SQUARE[1]);
        TestBackend.logIn(server, "AC-1001");
        // Built with a controller so the same screen can later be recreated as a rotation would.
        ActivityController<StoreListViewActivity> controller = Robolectric.buildActivity(StoreListViewActivity.class).setup();
        TestBackend.settle(); // first entry: the nearest favourite is selected, no store kept in the session
        ShadowChoreographer.setPaused(false); // the new window is attached in a frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.recreate(); // the screen rotated
        TestBackend.settle();
        StoreListViewActivity activity = controller.get();
        assertEquals(3, count(activity, R.id.storeList));
        // After recreation the new instance must rebuild both the rows and the map markers.
        assertEquals(3, markers(activity));

        JSONArray shops = TestBackend.<JSONObject>held("data").getJSONArray("shops");
        // A fourth shop is added to the backend's data by cloning the first and changing its id,
        // name and longitude, so its position differs too.
        shops.add(((JSONObject) shops.getJSONObject(0).clone()).fluentPut("id", 4).fluentPut("name", "Grill Corner Chelsea").fluentPut("longitude", -74.0));
        UserInfoManager.getInstance(activity).saveUserInfo(UserInfoManager.getInstance(activity).getUserInfo()); // the store rows reload
        TestBackend.settle();
        // One more row and one more marker after the reload.
        assertEquals(4, count(activity, R.id.storeList));
        assertEquals(4, markers(activity));
    }

    @Test
    public void locationUpdatesGrantedAtThePromptStopWithTheScreen() throws Exception {
        // TestBackend.start alone, unlike Screens.start, grants no location permission, so the
        // screen must ask for it.
        TestBackend.start();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLocationEnabled(true);
        Screens.moveTo(TIMES_SQUARE[0], TIMES_SQUARE[1]); // location on, not granted yet: the app holds no fix
        ActivityController<StoreListViewActivity> controller = Robolectric.buildActivity(StoreListViewActivity.class).setup();
        TestBackend.settle();
        String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Fine location is the first permission in the screen's request.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The result is delivered by hand with request code 1 and both permissions granted. The
        // shadow grant comes first so that any permission check the screen makes also passes.
        controller.get().onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TestBackend.settle();

        // After destroy, a move to the blocking location must raise no dialog, showing that the
        // updates started at the prompt stopped with the screen.
        controller.pause().stop().destroy();
        Screens.moveTo(37.5665, 126.978);
        TestBackend.settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
