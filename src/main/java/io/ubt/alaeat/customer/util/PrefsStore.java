/*
 * Wraps a single private SharedPreferences file, alaeat-customer-common, which every getter and
 * setter here opens by name. JSON objects are stored as fastjson strings, and the cookie map is
 * kept as one JSON object under cookie_Key. Writes use apply, which updates the in-memory
 * preferences at once and saves to disk in the background, so a read straight after a write sees
 * the new value.
 */
package io.ubt.alaeat.customer.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

public class PrefsStore {
    private static PrefsStore instance;

    public static PrefsStore getInstance() {
        if (instance == null) {
            instance = new PrefsStore();
        }
        return instance;
    }

    private void saveCookie(Context context, com.alibaba.fastjson.JSONObject json) {
        putString(context, "cookie_Key", json.toJSONString());
    }

    /**
     * Reads, changes and writes back the cookie object. With a stored as 1, putCookie with key b
     * and value 2 saves both a and b; an existing key is overwritten.
     */
    public void putCookie(Context context, String key, String value) {
        com.alibaba.fastjson.JSONObject cookie = getCookie(context);
        cookie.put(key, value);
        saveCookie(context, cookie);
    }

    public boolean getBoolean(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("alaeat-customer-common", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    /**
     * An empty or absent value gives a new empty object, so callers can put into the result
     * without a null check.
     */
    public com.alibaba.fastjson.JSONObject getCookie(Context context) {
        String json = getString(context, "cookie_Key");
        if (json == null || json.length() == 0) {
            return new com.alibaba.fastjson.JSONObject();
        }
        return JSON.parseObject(json);
    }

    public com.alibaba.fastjson.JSONObject getJsonObject(Context context, String itemKey) {
        String json = getString(context, itemKey);
        if (json == null || json.length() == 0) {
            return new com.alibaba.fastjson.JSONObject();
        }
        return JSON.parseObject(json);
    }

    /**
     * An absent key comes back as the empty string, not null, and reaches the empty-value branches
     * of the JSON readers.
     */
    public String getString(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("alaeat-customer-common", Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    public void putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("alaeat-customer-common", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putInt(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences("alaeat-customer-common", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("alaeat-customer-common", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * After removal, getString returns the empty string and getJsonObject returns an empty object.
     */
    public void remove(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("alaeat-customer-common", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    public void putJson(Context context, String key, com.alibaba.fastjson.JSONObject json) {
        putString(context, key, json.toJSONString());
    }
}
