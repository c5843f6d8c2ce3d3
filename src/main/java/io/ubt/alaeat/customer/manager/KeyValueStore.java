/*
 * Forwards string writes and key removals to the shared CacheStore obtained from a context, and
 * offers no read method of its own.
 */
package io.ubt.alaeat.customer.manager;

import android.content.Context;

import io.ubt.alaeat.customer.cache.CacheStore;

public class KeyValueStore {
    CacheStore store;

    public KeyValueStore(Context context) {
        store = CacheStore.getInstance(context);
    }

    /**
     * Each call builds a new wrapper around that same store.
     */
    public static KeyValueStore create(Context context) {
        return new KeyValueStore(context);
    }

    public void put(String key, String value){
        store.putString(key, value);
    }
    public void remove(String key) {
        store.remove(key);
    }
}
