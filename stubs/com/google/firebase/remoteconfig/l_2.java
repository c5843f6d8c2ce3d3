// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings under its obfuscated name
// com.google.firebase.remoteconfig.l_2 (Firebase Remote Config, served only as an AAR). There is no
// config server to fetch from (FirebaseRemoteConfig), so the fetch interval is not kept.
package com.google.firebase.remoteconfig;

public class l_2 {

    /** FirebaseRemoteConfigSettings.Builder under its obfuscated name. */
    public static class b {

        /** setMinimumFetchIntervalInSeconds(long) under its obfuscated name. */
        public b d(long seconds) {
            return this;
        }

        /** build() under its obfuscated name. */
        public l_2 c() {
            return new l_2();
        }
    }
}
