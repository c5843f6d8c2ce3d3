// Stand-in for com.luck.picture.lib.broadcast.BroadcastManager (PictureSelector, served only as an
// AAR): the library's in-process broadcasts, carried by the application's LocalBroadcastManager.
// e(Context) = getInstance, g(receiver, actions...) = unregisterReceiver.
package com.luck.picture.lib.z0;

import android.content.BroadcastReceiver;
import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class a {
    private final LocalBroadcastManager manager;

    private a(Context context) {
        manager = LocalBroadcastManager.getInstance(context);
    }

    public static a e(Context context) {
        return new a(context);
    }

    public void g(BroadcastReceiver receiver, String... actions) {
        manager.unregisterReceiver(receiver);
    }
}
