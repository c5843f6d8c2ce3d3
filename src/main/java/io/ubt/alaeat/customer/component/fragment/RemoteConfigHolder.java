package io.ubt.alaeat.customer.component.fragment;

import com.alaeat.customer.android.fujigongcha.R;
import com.google.firebase.remoteconfig.g_2;
import com.google.firebase.remoteconfig.l_2;

/**
 * Lazily created singleton holding a config listener; the remote config itself is static state set
 * by initRemoteConfig.
 */
public class RemoteConfigHolder {
    private com.alibaba.fastjson.JSONObject configListener;
    private static g_2 firebaseConfig;
    private static RemoteConfigHolder instance;

    public static g_2 initRemoteConfig() {
        firebaseConfig = g_2.e();

        l_2.b configSettingsBuilder = new l_2.b();
        // A 0 value is passed to the settings builder before the defaults from
        // remote_config_defaults are applied.
        configSettingsBuilder.d(0L);
        l_2 configSettings = configSettingsBuilder.c();
        firebaseConfig.o(configSettings);
        firebaseConfig.p(R.xml.remote_config_defaults);

        return firebaseConfig;
    }

    public static RemoteConfigHolder getInstance(){
        if(instance == null){
            instance = new RemoteConfigHolder();
        }
        return instance;
    }

    public com.alibaba.fastjson.JSONObject getConfigListener() {
        return configListener;
    }

    public void setConfigListener(com.alibaba.fastjson.JSONObject configListener) {
        this.configListener = configListener;
    }
}
