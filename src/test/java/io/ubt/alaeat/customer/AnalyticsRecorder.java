package io.ubt.alaeat.customer;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the events the app hands to analytics, by name, with their parameters. */
@Implements(value = FirebaseAnalytics.class, isInAndroidSdk = false)
public class AnalyticsRecorder {
    public static final Map<String, Bundle> events = new LinkedHashMap<>();

    @Implementation
    public void logEvent(String name, Bundle params) {
        events.put(name, params);
    }
}
