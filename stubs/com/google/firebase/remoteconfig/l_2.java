// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings under its obfuscated name
// com.google.firebase.remoteconfig.l_2 (Firebase Remote Config, served only as an AAR).
package com.google.firebase.remoteconfig;

public class l_2 {
    final long minimumFetchIntervalInSeconds;

    private l_2(long minimumFetchIntervalInSeconds) {
        this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
    }

    /** FirebaseRemoteConfigSettings.Builder under its obfuscated name. */
    public static class b {
        private long minimumFetchIntervalInSeconds = 43200;

        /** setMinimumFetchIntervalInSeconds(long) under its obfuscated name. */
        public b d(long seconds) {
            minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        /** build() under its obfuscated name. */
        public l_2 c() {
            return new l_2(minimumFetchIntervalInSeconds);
        }
    }
}
