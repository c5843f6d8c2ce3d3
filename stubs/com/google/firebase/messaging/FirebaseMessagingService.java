// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging, served
// only as an AAR): a Service whose subclass is handed messages and new tokens. No push channel reaches
// this device, so messages come only from callers of onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
