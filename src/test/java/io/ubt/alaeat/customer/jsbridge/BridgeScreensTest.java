/*
 * Checks that sdk bridge calls start the native screens they name with the expected extras. It
 * also checks that systemShare wraps a text send in a chooser and that both rating methods open
 * this app's Play Store page. Each call goes through SdkPage, and started() takes the next started
 * activity from the shadow, so the intents are read one by one in call order.
 */
package io.ubt.alaeat.customer.jsbridge;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.alaeat.customer.android.fujigongcha.R;
import com.alibaba.fastjson.JSON;

import io.ubt.alaeat.customer.AppTestBase;
import io.ubt.alaeat.customer.activity.MapsActivity;
import io.ubt.alaeat.customer.activity.SearchAddressViewActivity;
import io.ubt.alaeat.customer.activity.ShopDetailViewActivity;
import io.ubt.alaeat.customer.activity.StoreListViewActivity;
import io.ubt.alaeat.customer.activity.social.PicSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BridgeScreensTest extends AppTestBase {

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void nativeScreensOpenFromThePage() {
        // selectedShopId is passed on as the shopId extra.
        SdkPage p = new SdkPage().sdk("openShopList", JSON.parseObject("{\"selectedShopId\":\"2\"}"), null);
        Intent list = p.started();
        assertOpens(StoreListViewActivity.class, list);
        assertEquals("2", list.getStringExtra("shopId"));

        p.sdk("openShopDetail", JSON.parseObject("{\"id\":2,\"name\":\"Downtown\",\"phone\":\"212-555-0102\"}"), null);
        Intent detail = p.started();
        assertOpens(ShopDetailViewActivity.class, detail);
        // The detail intent is used to build the screen for real, which shows that the name and
        // phone reach its views and not only the intent.
        ShopDetailViewActivity screen = Robolectric.buildActivity(ShopDetailViewActivity.class, detail).setup().get();
        assertEquals("Downtown", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        assertEquals("212-555-0102", ((TextView) screen.findViewById(R.id.phone)).getText().toString());

        // These calls need no data.
        assertOpens(SearchAddressViewActivity.class, p.sdk("openSearchAddress", null, null).started());
        assertOpens(MapsActivity.class, p.sdk("openStationPage", null, null).started());
        assertOpens(PicSelectActivity.class, p.sdk("openAddPostPage", null, null).started());
    }

    @Test
    public void systemShareOffersTitleAndUrlThroughTheChooser() {
        SdkPage p = new SdkPage().sdk("systemShare", JSON.parseObject("{\"title\":\"Midtown\",\"url\":\"https://shop.example/1\"}"), null);
        Intent chooser = p.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Midtown", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the title, a space, then the url.
        assertEquals("Midtown https://shop.example/1", send.getStringExtra(Intent.EXTRA_TEXT));

        p.sdk("systemShare", JSON.parseObject("{\"url\":\"https://shop.example/2\"}"), null);
        send = p.started().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        // Without a title, the text still begins with the space: the missing title becomes empty
        // rather than the word null.
        assertEquals(" https://shop.example/2", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensThisAppsPlayStorePage() {
        SdkPage p = new SdkPage();
        // Both methods must open the same details URL, built from this app's package name.
        String page = "https://play.google.com/store/apps/details?id=" + p.activity.getPackageName();
        for (String method : new String[]{"AppStoreRate", "inAppRate"}) {
            Intent store = p.sdk(method, null, null).started();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(page, store.getDataString());
        }
    }
}
