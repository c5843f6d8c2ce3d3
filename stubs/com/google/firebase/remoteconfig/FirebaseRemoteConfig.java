// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config, served
// only as an AAR). There is no config server here: the values served are the in-app defaults, and
// fetchAndActivate completes at once with nothing new activated.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    final Map<String, String> defaults = new HashMap<>();

    /** fetchAndActivate() under its obfuscated name. */
    public e.f.a.c.k.l_2<Boolean> d() {
        return new e.f.a.c.k.l_2<>(false, null);
    }

    /** The value for key, or "" when there is none. */
    public synchronized String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }
}
