/*
 * Receives JSON requests from page JavaScript and handles "cookieSetItem" and "cookieRemoveItem"
 * by writing or removing a key in KeyValueStore. Each request carries "method" and "data", and
 * "data" holds "key" and, for writes, "value". After the store is changed, some keys also update
 * SessionState: the cart list sets or clears the cart shop id, and store keys are parsed into
 * Store objects for the default, selected or nearest store. A store change also sends an analytics
 * event, and "lastSelectedShop" is copied into CacheStore as well.
 */
package io.ubt.alaeat.customer.jsbridge;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.ubt.alaeat.customer.cache.CacheStore;
import io.ubt.alaeat.customer.manager.KeyValueStore;
import io.ubt.alaeat.customer.manager.analytics.AnalyticsManager;
import io.ubt.alaeat.customer.platform.vo.Store;
import io.ubt.alaeat.customer.util.Logger;
import io.ubt.alaeat.customer.util.SessionState;

public class JsStorageBridge {
    private Context context;
    /**
     * Taken once in the constructor and used only to keep a copy of "lastSelectedShop".
     */
    CacheStore storage;

    public JsStorageBridge(Context context) {
        this.context = context;
        storage = CacheStore.getInstance(context);
    }

    /**
     * Reads params.data.key. Removing the cart list also blanks the cart shop id, so the session
     * does not keep the shop of a cart that is gone.
     */
    private void removeItem(JSONObject params) {
        JSONObject data = params.getJSONObject("data");
        String key = data.getString("key");
        KeyValueStore.create(this.context).remove(key);
        switch (key) {
            case "shopping_cart_data_list":
                SessionState.getInstance().setCartShopId("");
                break;
            default:
                break;
        }
    }

    private void setItem(JSONObject params) {
        JSONObject data = params.getJSONObject("data");
        String key = data.getString("key");
        String value = data.getString("value");
        // A missing value is stored as an empty string rather than passed on as null.
        if (value == null) {
            value = "";
        }
        KeyValueStore.create(this.context).put(key, value);

        switch (key) {
            case "shopping_cart_data_list":
                // The cart value is read again as an array. An empty array blanks the shop id;
                // otherwise the shopId of the first entry's dish is used, so
                // [{"dish":{"shopId":"12"}}] sets "12".
                if (data.getJSONArray("value").isEmpty()) {
                    SessionState.getInstance().setCartShopId("");
                    break;
                }
                JSONObject firstObject = data.getJSONArray("value").getJSONObject(0);
                JSONObject dishObject = firstObject.getJSONObject("dish");
                String shopId = dishObject.getString("shopId");
                SessionState.getInstance().setCartShopId(shopId);
                break;
            // The same parsed Store becomes both the default and the selected store, and then a
            // "change_store" event is sent with no extra data.
            case "selectedShop":
                Store store = JSON.parseObject(value, Store.class);
                SessionState.getInstance().setDefaultStore(store);
                SessionState.getInstance().setSelectedStore(store);
                AnalyticsManager.getInstance().sendEvent("change_store", null);
                break;
            // Sets the nearest store and writes it, serialized again, into CacheStore under the
            // same key.
            case "lastSelectedShop":
                store = JSON.parseObject(value, Store.class);
                SessionState.getInstance().setNearestStore(store);
                storage.putString("lastSelectedShop", JSON.toJSONString(store));
                break;
            // This key is parsed as a Store and only replaces the default store.
            case "orderDetailDishItems":
                store = JSON.parseObject(value, Store.class);
                SessionState.getInstance().setDefaultStore(store);
                break;
            default:
                break;
        }
    }

    /**
     * Called from page JavaScript through the WebView bridge, not on the UI thread. The "callBack"
     * and "data" strings are read but not used here.
     */
    @JavascriptInterface
    public void method(String jsonString) {
        Logger.log("receive js user invoke request::" + jsonString);
        JSONObject params = JSON.parseObject(jsonString);
        String method = params.getString("method");
        String data = params.getString("data");
        String callBack = params.getString("callBack");
        // The method name is used as the log tag.
        Log.d(method, params.toJSONString());
        // Requests whose method is "log" skip this second log line.
        if (!method.equals("log")) {
            Logger.log("receive js invoke request: " + jsonString);
        }
        switch (method) {
            case "cookieSetItem":
                setItem(params);
                break;
            // After removing, control falls into default, which does nothing more.
            case "cookieRemoveItem":
                removeItem(params);
            default:
                break;
        }
    }
}
