// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig under its obfuscated name
// com.google.firebase.remoteconfig.g_2 (Firebase Remote Config, served only as an AAR). Defaults come
// from an XML resource <defaultsMap><entry><key>..</key><value>..</value></entry>...</defaultsMap>.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class g_2 extends FirebaseRemoteConfig {
    private static g_2 instance;

    /** getInstance() under its obfuscated name. */
    public static synchronized g_2 e() {
        if (instance == null) {
            instance = new g_2();
        }
        return instance;
    }

    /** setConfigSettingsAsync(FirebaseRemoteConfigSettings) under its obfuscated name. */
    public Task<Void> o(com.google.firebase.remoteconfig.l_2 settings) {
        return new Task<>(null, null);
    }

    /** setDefaultsAsync(int) under its obfuscated name: reads the defaults from an XML resource. */
    public synchronized Task<Void> p(int xmlResId) {
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(xmlResId)) {
            String tag = null;
            String key = null;
            String value = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null) {
                            defaults.put(key, value);
                        }
                        key = null;
                        value = "";
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                }
            }
            return new Task<>(null, null);
        } catch (XmlPullParserException | IOException e) {
            return new Task<>(null, e);
        }
    }
}
