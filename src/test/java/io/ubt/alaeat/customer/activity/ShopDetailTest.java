/*
 * Follows a tap on a store row's enlarge button from the store list into the shop detail screen.
 * It then checks the shop's name, address, phone and its seven-day hours list. The backend clock
 * is pinned so the first listed day and the open and closed days are fixed.
 */
package io.ubt.alaeat.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alaeat.customer.android.fujigongcha.R;

import backend.BackendServer;
import io.ubt.alaeat.customer.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.ZoneId;
import java.time.ZonedDateTime;

public class ShopDetailTest extends AppTestBase {

    /**
     * Builds a fresh row for one day with no recycled view, so each call reflects only that
     * position's data.
     */
    static View day(ShopDetailViewActivity detail, int position) {
        ListView days = detail.findViewById(R.id.businessTimeList);
        return days.getAdapter().getView(position, null, days);
    }

    @Test
    public void enlargeOnAStoreRowShowsItsDetail() throws Exception {
        BackendServer server = Screens.start(40.7580, -73.9855);
        // Pins the backend's clock to a Wednesday morning in New York. The hours list starts from
        // that day, which the Wednesday check on the first position depends on.
        server.getState().now = ZonedDateTime.of(2024, 1, 3, 10, 30, 0, 0, ZoneId.of("America/New_York")).toInstant().toEpochMilli();
        StoreListViewActivity stores = Screens.open(StoreListViewActivity.class);
        StoreListTest.row(stores, R.id.storeList, 1).findViewById(R.id.enlargeDetailBtn).performClick();
        Intent intent = shadowOf(stores).getNextStartedActivity();
        // Row 1 of the list is the second-nearest store, and its id 2 is passed to the detail
        // screen as shopId.
        assertEquals(2L, intent.getLongExtra("shopId", 0));

        ShopDetailViewActivity detail = Robolectric.buildActivity(ShopDetailViewActivity.class, intent).setup().get();
        assertEquals("Grill Corner Downtown", Screens.text(detail.getWindow().getDecorView(), R.id.name));
        assertEquals("20 W St, New York, NY 10004", Screens.text(detail.getWindow().getDecorView(), R.id.address));
        assertEquals("2125550102", Screens.text(detail.getWindow().getDecorView(), R.id.phone));
        assertEquals(7, ((ListView) detail.findViewById(R.id.businessTimeList)).getAdapter().getCount());
        assertEquals("Wednesday", Screens.text(day(detail, 0), R.id.weekDayNameContent));
        assertEquals("07:00 - 19:00", ((ListView) day(detail, 0).findViewById(R.id.businessHourList)).getAdapter().getItem(0));
        // The fourth listed day is a closed one: the close label shows and the hours block is
        // hidden.
        assertEquals(View.VISIBLE, day(detail, 3).findViewById(R.id.closeLabel).getVisibility());
        assertEquals(View.GONE, day(detail, 3).findViewById(R.id.businessHours).getVisibility());
    }
}
