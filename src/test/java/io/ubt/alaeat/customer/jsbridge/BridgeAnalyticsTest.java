/*
 * Tests the bridge's analytics calls. `firebaseEvents` and `firebaseAnalytics` turn a page event
 * and its params into a `Bundle` that `AnalyticsRecorder` keeps by event name. `error` writes its
 * message to the log and also records an event, and `log` writes to the log. Calls that lack a
 * name, an event or params record nothing.
 */
package io.ubt.alaeat.customer.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;

import io.ubt.alaeat.customer.AppTestBase;
import io.ubt.alaeat.customer.AnalyticsRecorder;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class BridgeAnalyticsTest extends AppTestBase {

    private static boolean logged(String tag, String msg) {
        // True when any log entry under the tag has exactly this message.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> msg.equals(item.msg));
    }

    @Test
    public void pageEventsErrorsAndLogsAreReported() {
        SdkPage p = new SdkPage().sdk("firebaseEvents", JSON.parseObject("{\"name\":\"add_to_cart\",\"params\":{\"quantity\":\"02\","
                + "\"price\":\"3.50\",\"currency\":\"USD\",\"items\":[{\"item_name\":\"Tea\",\"value\":\"1.25\",\"quantity\":1}]}}"), null);
        Bundle cart = AnalyticsRecorder.events.get("add_to_cart");
        // Through `firebaseEvents`, the string "02" becomes the long 2 and "3.50" becomes the
        // double 3.5.
        assertEquals(2L, cart.getLong("quantity"));
        assertEquals(3.5, cart.getDouble("price"), 0);
        assertEquals("USD", cart.getString("currency"));
        // The `items` array becomes a parcelable array with one `Bundle` per item, converted in
        // the same way.
        Bundle item = (Bundle) cart.getParcelableArray("items")[0];
        assertEquals("Tea", item.getString("item_name"));
        assertEquals(1.25, item.getDouble("value"), 0);
        assertEquals(1L, item.getLong("quantity"));

        p.sdk("firebaseAnalytics", JSON.parseObject("{\"event\":\"view_menu\",\"params\":{\"shopId\":2}}"), null);
        // Through `firebaseAnalytics`, the number 2 is stored as the string "2".
        assertEquals("2", AnalyticsRecorder.events.get("view_menu").getString("shopId"));

        p.sdk("error", JSON.parseObject("{\"name\":\"js_error\",\"msg\":\"boom\"}"), null);
        // The error message is logged under the FirebaseCrashlytics tag, and its name is recorded
        // as an event.
        assertTrue(logged("FirebaseCrashlytics", "boom"));
        assertTrue(AnalyticsRecorder.events.containsKey("js_error"));
        p.sdk("log", JSON.parseObject("{\"msg\":\"page ready\"}"), null);
        assertTrue(logged("Logger", "page ready"));
    }

    @Test
    public void eventsWithoutNameOrParamsAreNotSent() {
        SdkPage p = new SdkPage();
        // Each call lacks a required part: the event name, the error name, or the params.
        p.sdk("firebaseEvents", JSON.parseObject("{\"params\":{\"value\":1}}"), null);
        p.sdk("error", JSON.parseObject("{\"msg\":\"boom\"}"), null);
        p.sdk("firebaseAnalytics", JSON.parseObject("{\"event\":\"view_menu\"}"), null);
        assertTrue(AnalyticsRecorder.events.isEmpty());
    }
}
