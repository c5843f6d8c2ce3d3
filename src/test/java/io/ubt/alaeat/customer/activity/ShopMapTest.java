/*
 * Exercises the shop map screen with the device at a fixed location. It covers the markers and
 * distance-ordered rows, and the start button that saves the nearest shop and hands it to the main
 * page's web view. It also covers the row area that opens a shop's weekly hours, and a row view
 * reused for a closed shop after showing an open one. Screens.start sets the location and backend
 * before each screen is opened, and Screens.open waits until the screen's requests are answered.
 */
package io.ubt.alaeat.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alaeat.customer.android.fujigongcha.R;
import com.alibaba.fastjson.JSON;

import io.ubt.alaeat.customer.AppTestBase;
import io.ubt.alaeat.customer.util.PrefsStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

public class ShopMapTest extends AppTestBase {

    /**
     * Builds a row from the list nested inside the shopListView container, with no recycled view.
     */
    static View row(ShopListMapViewActivity activity, int position) {
        ListView list = activity.findViewById(R.id.shopListView).findViewById(R.id.listView);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void startHandsTheNearestShopToTheMainPage() throws Exception {
        Screens.start(40.7500, -73.9857);
        // The main screen is opened first so that the start button has a web view to send the
        // chosen shop to.
        MainActivity main = main().get();
        ShopListMapViewActivity activity = Screens.open(ShopListMapViewActivity.class);

        // The markers list is private, so it is read by reflection; there is one marker per shop.
        assertEquals(3, ((List<?>) ReflectionHelpers.getField(activity, "markers")).size());
        assertEquals("Grill Corner Midtown", Screens.text(row(activity, 0), R.id.name));
        // This screen prints distances with no space before the unit, unlike the store list's "582
        // ft" for the same location.
        assertEquals("582ft", Screens.text(row(activity, 0), R.id.distance));
        assertEquals("Grill Corner Downtown", Screens.text(row(activity, 1), R.id.name));
        assertEquals("3.26mi", Screens.text(row(activity, 1), R.id.distance));
        assertEquals("Grill Corner Center City", Screens.text(row(activity, 2), R.id.name));

        activity.findViewById(R.id.startBtn).performClick();
        // The shop is read back from the saved cookie so the script check can compare the exact
        // JSON text the page was sent.
        String shop = PrefsStore.getInstance().getCookie(main).getString("selectedShop");
        assertEquals("1", JSON.parseObject(shop).get("id"));
        assertEquals("javascript:Global.setLocalShopData(" + shop + ");", shadowOf(main.webView).getLastEvaluatedJavascript());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailShowsTheTappedShopsWeek() throws Exception {
        Screens.start(40.7500, -73.9857);
        ShopListMapViewActivity activity = Screens.open(ShopListMapViewActivity.class);
        // Tapping the right area of the second row opens the detail screen for that shop.
        row(activity, 1).findViewById(R.id.rightArea).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopDetailViewActivity.class.getName(), intent.getComponent().getClassName());

        ShopDetailViewActivity detail = Robolectric.buildActivity(ShopDetailViewActivity.class, intent).setup().get();
        assertEquals("Grill Corner Downtown", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        ListView days = detail.findViewById(R.id.businessTimeList);
        assertEquals(7, days.getAdapter().getCount());
        View monday = days.getAdapter().getView(0, null, days);
        assertEquals("Monday", Screens.text(monday, R.id.weekDayNameContent));
        ListView hours = monday.findViewById(R.id.businessHourList);
        assertEquals("07:00 - 19:00", hours.getAdapter().getItem(0));
        // Monday has hours, so its close label is hidden; Sunday is closed, so only its close
        // label shows.
        assertEquals(View.GONE, monday.findViewById(R.id.closeLabel).getVisibility());
        View sunday = days.getAdapter().getView(6, null, days);
        assertEquals(View.VISIBLE, sunday.findViewById(R.id.closeLabel).getVisibility());
        assertEquals(View.GONE, sunday.findViewById(R.id.businessHours).getVisibility());
    }

    @Test
    public void aClosedShopInARowThatShowedAnOpenOneShowsOnlyClosed() throws Exception {
        // Pins the clock to noon on the coming Wednesday in New York, a time at which the first
        // row is open and the third closed.
        Screens.start(40.7500, -73.9857).getState().now = LocalDate.now(ZoneId.of("America/New_York"))
                .with(TemporalAdjusters.next(DayOfWeek.WEDNESDAY)).atTime(12, 0).atZone(ZoneId.of("America/New_York")).toInstant().toEpochMilli();
        ShopListMapViewActivity activity = Screens.open(ShopListMapViewActivity.class);
        ListView list = activity.findViewById(R.id.shopListView).findViewById(R.id.listView);
        View recycled = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.openLabel).getVisibility());
        // The first row's view is passed back in as the recycled view. This checks that binding a
        // closed shop also hides the open label left from before; a row that only set the views
        // for its own state would still show Open.
        list.getAdapter().getView(2, recycled, list);
        assertEquals("Closed", Screens.text(recycled, R.id.closeLabel));
        assertEquals(View.GONE, recycled.findViewById(R.id.openLabel).getVisibility());
    }
}
