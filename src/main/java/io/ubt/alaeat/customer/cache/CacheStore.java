package io.ubt.alaeat.customer.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one persistent key-value cache, kept in the private preferences file "cache_store":
 * the web page's cookie items, the cached shop list and the stores restored at start-up.
 */
public class CacheStore {
    private static CacheStore instance;
    private final SharedPreferences prefs;

    private CacheStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("cache_store", Context.MODE_PRIVATE);
    }

    public static synchronized CacheStore getInstance(Context context) {
        if (instance == null) {
            instance = new CacheStore(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * Returns null for an absent key.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    /**
     * The stored value as it was put (String or Long), or null for an absent key.
     */
    public Object get(String key) {
        return prefs.getAll().get(key);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
