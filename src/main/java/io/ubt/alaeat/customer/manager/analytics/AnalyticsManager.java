/*
 * Turns JSON event descriptions into Android Bundles and forwards them, along with a few fixed
 * events and the user id, to the analytics object that App returns. logEvent calls parseEvent,
 * which uses toBundle; toBundle in turn uses toParcelableArray for array keys, so nested objects
 * become nested Bundles. Three lookup maps, filled once by the private constructor from the fixed
 * name lists, decide how each key is stored, and any key in none of them is stored as a string.
 * One shared instance is created lazily by getInstance.
 */
package io.ubt.alaeat.customer.manager.analytics;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import io.ubt.alaeat.customer.App;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AnalyticsManager {

    /**
     * Assigned only inside getInstance; the constructor is private, so no other instance can be
     * made.
     */
    private static AnalyticsManager instance = null;

    /**
     * Keys whose values are stored with putLong, for example "quantity".
     */
    private static final String[] longKeyNames = new String[]{
            "quantity"
    };

    private static final String[] doubleKeyNames = new String[]{
            "price",
            "value"
    };

    private static final String[] arrayKeyNames = new String[]{
            "items"
    };

    /**
     * Used as sets: a key maps to true only if it appears in the matching name list, and toBundle
     * tests only for a non-null lookup.
     */
    private Map<String, Boolean> longKeys = new HashMap<>();
    private Map<String, Boolean> doubleKeys = new HashMap<>();
    private Map<String, Boolean> arrayKeys = new HashMap<>();

    private AnalyticsManager() {
        for (String k : longKeyNames) {
            longKeys.put(k, true);
        }

        for (String k : doubleKeyNames) {
            doubleKeys.put(k, true);
        }

        for (String k : arrayKeyNames) {
            arrayKeys.put(k, true);
        }
    }

    /**
     * Returns null only when "name" is absent. A missing or empty "params" object gives a null
     * bundle through toBundle's first check, so the event is still sent without parameters.
     */
    private AnalyticsManager.Event parseEvent(JSONObject event) {
        String name = null;
        Bundle bundle = null;
        // If toBundle throws after the name has been read, the name is kept and bundle stays null,
        // so the event still goes out without parameters.
        try {
            name = event.getString("name");
            bundle = toBundle(event.getJSONObject("params"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(name == null) {
            return null;
        }
        return new AnalyticsManager.Event(name, bundle);
    }

    /**
     * Checks instance again inside the lock so that two threads arriving together create only one
     * manager.
     */
    public static AnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Chooses the Bundle type from the key name. For example,
     * {"quantity":2,"price":3.5,"items":[{"id":"a"}],"currency":"USD"} gives putLong quantity=2,
     * putDouble price=3.5, an array of one Bundle holding id="a", and putString currency="USD".
     */
    private Bundle toBundle(JSONObject json) throws JSONException {
        if(json == null || json.size() == 0) {
            return null;
        }
        final Bundle bundle = new Bundle();
        for(String key : json.keySet()) {
            if(longKeys.get(key) != null) {
                bundle.putLong(key, json.getLongValue(key));
            } else if(doubleKeys.get(key) != null) {
                bundle.putDouble(key, json.getDoubleValue(key));
            } else if(arrayKeys.get(key) != null) {
                bundle.putParcelableArray(key, toParcelableArray(json.getJSONArray(key)));
            } else {
                // Values under any other key, numbers included, are stored as their string form.
                bundle.putString(key, json.getString(key));
            }
        }
        return bundle;
    }

    /**
     * An event that parses to null is not sent; its JSON text is logged under the tag "ERROR"
     * instead.
     */
    public void logEvent(JSONObject logObject) {
        final Event event = parseEvent(logObject);
        if(event == null) {
            Log.e("ERROR", logObject.toJSONString());
        } else {
            App.getInstance().getAnalytics().logEvent(event.getName(), event.getParams());
        }
    }

    /**
     * Passes the name and bundle straight through; trackAppOpen relies on a null bundle being
     * accepted here.
     */
    public void sendEvent(String eventName, Bundle bundle) {
        App.getInstance().getAnalytics().logEvent(eventName, bundle);
    }

    /**
     * 记录应用启动事件。
     *
     */
    public void trackAppOpen() {
        sendEvent("app_open", null);
    }

    /**
     * 记录页面浏览事件。
     *
     * @param screenName 页面名称
     */
    public void trackScreen(String screenName) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        sendEvent("screen_view", params);
    }

    /**
     * 设置用户ID
     *
     * @param userId 用户ID
     */
    public void setUserId(String userId) {
        App.getInstance().getAnalytics().setUserId(userId);
    }

    /**
     * Converts each element with toBundle in order, so an array of 3 objects gives an array of
     * length 3, and an empty element object becomes a null entry.
     */
    Parcelable[] toParcelableArray(JSONArray array) throws JSONException {
        final List<Bundle> bundles = new LinkedList<>();

        for(int i=0; i<array.size(); i++) {
            bundles.add(toBundle(array.getJSONObject(i)));
        }

       return bundles.toArray(new Parcelable[0]);
    }

    /**
     * Immutable pair of event name and parameter Bundle built by parseEvent; params may be null.
     */
    public static class Event {
        private final String name;
        private final Bundle params;

        public Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        public String getName() {
            return name;
        }

        public Bundle getParams() {
            return params;
        }
    }
}
