package io.ubt.alaeat.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alaeat.customer.android.fujigongcha.R;
import com.alibaba.fastjson.JSON;

import backend.BackendServer;
import io.ubt.alaeat.customer.AppTestBase;
import io.ubt.alaeat.customer.platform.vo.ShopVo;
import io.ubt.alaeat.customer.util.SessionState;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.ZoneId;
import java.time.ZonedDateTime;

public class ShopDetailTest extends AppTestBase {

    static View day(ShopDetailViewActivity detail, int position) {
        ListView days = detail.findViewById(R.id.businessTimeList);
        return days.getAdapter().getView(position, null, days);
    }

    @Test
    public void enlargeOnAStoreRowShowsItsDetail() throws Exception {
        BackendServer server = Screens.start(40.7580, -73.9855);
        server.getState().now = ZonedDateTime.of(2024, 1, 3, 10, 30, 0, 0, ZoneId.of("America/New_York")).toInstant().toEpochMilli();
        StoreListViewActivity stores = Screens.open(StoreListViewActivity.class);
        StoreListTest.row(stores, R.id.storeList, 1).findViewById(R.id.enlargeDetailBtn).performClick();
        Intent intent = shadowOf(stores).getNextStartedActivity();
        assertEquals(2L, intent.getLongExtra("shopId", 0));

        ShopDetailViewActivity detail = Robolectric.buildActivity(ShopDetailViewActivity.class, intent).setup().get();
        assertEquals("Grill Corner Downtown", Screens.text(detail.getWindow().getDecorView(), R.id.name));
        assertEquals("20 W St, New York, NY 10004", Screens.text(detail.getWindow().getDecorView(), R.id.address));
        assertEquals("2125550102", Screens.text(detail.getWindow().getDecorView(), R.id.phone));
        assertEquals(7, ((ListView) detail.findViewById(R.id.businessTimeList)).getAdapter().getCount());
        assertEquals("Wednesday", Screens.text(day(detail, 0), R.id.weekDayNameContent));
        assertEquals("07:00 - 19:00", ((ListView) day(detail, 0).findViewById(R.id.businessHourList)).getAdapter().getItem(0));
        assertEquals(View.VISIBLE, day(detail, 3).findViewById(R.id.closeLabel).getVisibility());
        assertEquals("shop_detail", ShopDetailViewActivity.source);
    }

    @Test
    public void businessDaysShowClosedTemporarilyClosedAndSpecialLabels() {
        // the shop as a page hands it to openShopDetail
        SessionState.getInstance().setShop(JSON.parseObject("{\"name\":\"Grill Corner Pop-up\",\"shopBusinessDayList\":["
                + "{\"weekDay\":5,\"status\":\"OPEN\",\"specialDay\":true,\"hourList\":[{\"startTime\":\"10:00\",\"endTime\":\"15:00\"}]},"
                + "{\"weekDay\":6,\"status\":\"CLOSE\",\"hourList\":[]},{\"weekDay\":7,\"status\":\"TEMPORARILY_CLOSE\",\"hourList\":[]}]}", ShopVo.class));
        ShopDetailViewActivity detail = Robolectric.buildActivity(ShopDetailViewActivity.class).setup().get();

        View friday = day(detail, 0);
        assertEquals("Friday", Screens.text(friday, R.id.weekDayNameContent));
        assertEquals(View.VISIBLE, friday.findViewById(R.id.specialHourLabel).getVisibility());
        assertEquals(View.GONE, friday.findViewById(R.id.closeLabel).getVisibility());
        assertEquals("10:00 - 15:00", ((ListView) friday.findViewById(R.id.businessHourList)).getAdapter().getItem(0));
        View saturday = day(detail, 1);
        assertEquals(View.VISIBLE, saturday.findViewById(R.id.closeLabel).getVisibility());
        assertEquals(View.GONE, saturday.findViewById(R.id.temporarilyCloseLabel).getVisibility());
        assertEquals(View.GONE, saturday.findViewById(R.id.businessHours).getVisibility());
        View sunday = day(detail, 2);
        assertEquals(View.VISIBLE, sunday.findViewById(R.id.temporarilyCloseLabel).getVisibility());
        assertEquals(View.GONE, sunday.findViewById(R.id.closeLabel).getVisibility());
        assertEquals(View.GONE, sunday.findViewById(R.id.specialHourLabel).getVisibility());
    }
}
