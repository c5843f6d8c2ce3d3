/*
 * Combines a lazily created instance that stores an ad config JSON object, written by setAdConfig
 * and read by getAdConfig, with a static FirebaseRemoteConfig that only initRemoteConfig assigns.
 * The instance and its ad config do not depend on initRemoteConfig, but firebaseConfig stays null
 * until that method has run.
 */
package io.ubt.alaeat.customer.component.fragment;

import com.alaeat.customer.android.fujigongcha.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

/**
 * Lazily created singleton holding the ad config (AdRemoteConfig); the remote config itself is static state set
 * by initRemoteConfig.
 */
public class RemoteConfigHolder {
    private com.alibaba.fastjson.JSONObject adConfig;
    private static FirebaseRemoteConfig firebaseConfig;
    private static RemoteConfigHolder instance;

    public static FirebaseRemoteConfig initRemoteConfig() {
        firebaseConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder configSettingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // A minimum fetch interval of 0 lets every fetch reach the server instead of being served
        // from the cache.
        configSettingsBuilder.setMinimumFetchIntervalInSeconds(0L);
        FirebaseRemoteConfigSettings configSettings = configSettingsBuilder.build();
        // Both calls are asynchronous and are not awaited, so the settings and the XML defaults
        // may not be applied yet when the instance is returned.
        firebaseConfig.setConfigSettingsAsync(configSettings);
        firebaseConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        return firebaseConfig;
    }

    public static RemoteConfigHolder getInstance(){
        if(instance == null){
            instance = new RemoteConfigHolder();
        }
        return instance;
    }

    public com.alibaba.fastjson.JSONObject getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(com.alibaba.fastjson.JSONObject adConfig) {
        this.adConfig = adConfig;
    }
}
