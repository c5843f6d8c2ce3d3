/*
 * Checks the cookie bridge. cookieSetItem stores each value in CacheStore as text and, for some
 * keys, also updates SessionState; cookieRemoveItem deletes the value. The cart list sets the cart
 * shop id, and the shop keys fill the default, selected and nearest stores.
 */
package io.ubt.alaeat.customer.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.ubt.alaeat.customer.AppTestBase;
import io.ubt.alaeat.customer.cache.CacheStore;
import io.ubt.alaeat.customer.util.SessionState;

import org.junit.Test;

public class BridgeStorageTest extends AppTestBase {

    private static JSONObject item(String key, Object value) {
        return new JSONObject().fluentPut("key", key).fluentPut("value", value);
    }

    @Test
    public void cookieItemsAreStoredAndMirroredIntoTheSession() {
        SdkPage p = new SdkPage();
        CacheStore cache = CacheStore.getInstance(p.activity);
        SessionState session = SessionState.getInstance();
        // The array is stored as its JSON text, and the dish's shopId becomes the cart shop id.
        p.call("cookie", "cookieSetItem", item("shopping_cart_data_list", JSON.parseArray("[{\"dish\":{\"shopId\":\"2\"}}]")), null);
        assertEquals("[{\"dish\":{\"shopId\":\"2\"}}]", cache.getString("shopping_cart_data_list"));
        assertEquals("2", session.getCartShopId());
        // An empty cart resets the cart shop id to an empty string, and removing the key leaves it
        // empty too, not null.
        p.call("cookie", "cookieSetItem", item("shopping_cart_data_list", JSON.parseArray("[]")), null);
        assertEquals("", session.getCartShopId());
        p.call("cookie", "cookieRemoveItem", new JSONObject().fluentPut("key", "shopping_cart_data_list"), null);
        assertNull(cache.getString("shopping_cart_data_list"));
        assertEquals("", session.getCartShopId());

        // selectedShop fills both the default and the selected store, lastSelectedShop fills the
        // nearest store, and orderDetailDishItems overwrites the default store.
        p.call("cookie", "cookieSetItem", item("selectedShop", "{\"id\":\"2\",\"name\":\"Downtown\"}"), null);
        assertEquals("Downtown", session.getDefaultStore().getName());
        assertEquals("2", session.getSelectedStore().getId());
        p.call("cookie", "cookieSetItem", item("lastSelectedShop", "{\"id\":\"1\",\"name\":\"Midtown\"}"), null);
        assertEquals("Midtown", session.getNearestStore().getName());
        p.call("cookie", "cookieSetItem", item("orderDetailDishItems", "{\"id\":\"3\",\"name\":\"Uptown\"}"), null);
        assertEquals("Uptown", session.getDefaultStore().getName());
        // A null value is stored as an empty string.
        p.call("cookie", "cookieSetItem", item("note", null), null);
        assertEquals("", cache.getString("note"));
    }
}
