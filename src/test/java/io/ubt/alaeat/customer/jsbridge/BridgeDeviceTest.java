/*
 * Tests the bridge's device calls. Version and time zone answers come back as
 * `javascript:callback('value');` scripts. `vibrationEffect` starts the vibrator, and
 * `callThePhone` starts a dial and records which screen the call came from. An empty callback name
 * stops answers from reaching the page.
 */
package io.ubt.alaeat.customer.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;

import com.alibaba.fastjson.JSON;

import io.ubt.alaeat.customer.AppTestBase;
import io.ubt.alaeat.customer.AnalyticsRecorder;
import io.ubt.alaeat.customer.activity.ShopDetailViewActivity;
import io.ubt.alaeat.customer.platform.vo.ShopVo;
import io.ubt.alaeat.customer.util.SessionState;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.TimeZone;

public class BridgeDeviceTest extends AppTestBase {

    @Test
    public void deviceInfoAnswersThePage() {
        SdkPage p = new SdkPage().sdk("getVersions", null, "onVer");
        // The answer is "Android", the OS release, a comma and the app version "V1.0.0".
        assertEquals("javascript:onVer('Android " + Build.VERSION.RELEASE + ",V1.0.0');", p.lastJs());
        p.sdk("systemTimeZone", null, "onZone");
        assertEquals("javascript:onZone('" + TimeZone.getDefault().getID() + "');", p.lastJs());

        p.sdk("vibrationEffect", JSON.parseObject("{\"type\":1,\"value\":2}"), null);
        Vibrator vibrator = p.activity.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        // Type 1 with value 2 leads to a 1 ms vibration.
        assertEquals(1L, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void callThePhoneDialsAndReportsTheScreenItCameFrom() {
        // A shop in the session and an open shop detail screen are what the call is attributed to.
        SessionState.getInstance().setShop(JSON.parseObject("{\"id\":1,\"name\":\"Midtown\"}", ShopVo.class));
        Robolectric.buildActivity(ShopDetailViewActivity.class).setup();
        SdkPage p = new SdkPage().sdk("callThePhone", JSON.parseObject("{\"phone\":\"212-555-0101\"}"), null);
        Intent dial = p.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:212-555-0101", dial.getDataString());
        // The `phone_call` event records `shop_detail` as its source.
        assertEquals("shop_detail", AnalyticsRecorder.events.get("phone_call").getString("source"));
    }

    @Test
    public void emptyCallbackNamesGetNoAnswer() {
        SdkPage p = new SdkPage();
        // The page's last script before the calls; if every answer is suppressed, it stays the
        // same.
        String before = p.lastJs();
        for (String method : new String[]{"getVersions", "systemTimeZone", "isOpenNotify", "getShopDistance", "getNearlyShop"}) {
            // One params object serves every method, giving both the shop lookups and the rest
            // valid input.
            p.sdk(method, JSON.parseObject("{\"shop\":{\"latitude\":1,\"longitude\":1},\"shopList\":[]}"), "");
        }
        p.sdk("isHasSliderFile", JSON.parseObject("{\"typeContent\":\"x\"}"), "");
        // `goSetting` takes the string "location" as its argument rather than a JSON object.
        p.sdk("goSetting", "location", "");
        assertEquals(before, p.lastJs());
    }
}
