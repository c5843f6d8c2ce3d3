// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config, served
// only as an AAR). The config server is the static map `server`: values set there (the start
// console's `remoteconfig` line, a test) reach the app at its next fetchAndActivate; keys the server
// doesn't hold keep the in-app defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
    /** The values published on the config server's side. */
    public static final Map<String, String> server = new ConcurrentHashMap<>();
    final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    /** fetchAndActivate() under its obfuscated name: true when the fetched values changed the active ones. */
    public synchronized Task<Boolean> d() {
        boolean changed = !active.equals(server);
        active.clear();
        active.putAll(server);
        return new Task<>(changed, null);
    }

    /** The active value for key, else its default, else "". */
    public synchronized String getString(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }
}
