package io.ubt.alaeat.customer.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.ubt.alaeat.customer.TestBackend;
import io.ubt.alaeat.customer.activity.LauncherActivity;
import io.ubt.alaeat.customer.cache.CacheStore;
import io.ubt.alaeat.customer.util.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BridgeStorageTest {

    private static JSONObject item(String key, Object value) {
        return new JSONObject().fluentPut("key", key).fluentPut("value", value);
    }

    @Test
    public void cookieItemsAreStoredAndMirroredIntoTheSession() {
        SdkPage p = new SdkPage();
        CacheStore cache = CacheStore.getInstance(p.activity);
        SessionState session = SessionState.getInstance();
        p.call("cookie", "cookieSetItem", item("shopping_cart_data_list", JSON.parseArray("[{\"dish\":{\"shopId\":\"2\"}}]")), null);
        assertEquals("[{\"dish\":{\"shopId\":\"2\"}}]", cache.getString("shopping_cart_data_list"));
        assertEquals("2", session.getPhone());
        p.call("cookie", "cookieRemoveItem", new JSONObject().fluentPut("key", "shopping_cart_data_list"), null);
        assertNull(cache.getString("shopping_cart_data_list"));
        assertEquals("", session.getPhone());

        p.call("cookie", "cookieSetItem", item("selectedShop", "{\"id\":\"2\",\"name\":\"Downtown\"}"), null);
        assertEquals("Downtown", session.getDefaultStore().getName());
        assertEquals("2", session.getSelectedStore().getId());
        p.call("cookie", "cookieSetItem", item("note", null), null);
        assertEquals("", cache.getString("note"));
    }

    @Test
    public void lastSelectedShopIsTheNearestStoreAndTheLauncherRestoresIt() throws Exception {
        SdkPage p = new SdkPage();
        p.call("cookie", "cookieSetItem", item("lastSelectedShop", "{\"id\":\"1\",\"name\":\"Midtown\"}"), null);
        assertEquals("Midtown", SessionState.getInstance().getNearestStore().getName());

        SessionState.getInstance().setNearestStore(null);
        TestBackend.start();
        Robolectric.buildActivity(LauncherActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)).setup();
        TestBackend.idleUntil(() -> SessionState.getInstance().getNearestStore() != null);
        assertEquals("1", SessionState.getInstance().getNearestStore().getId());
    }
}
