// Stand-in for com.luck.picture.lib.broadcast.BroadcastManager (PictureSelector, served only as an
// AAR): the library's in-process broadcasts. e(Context) = getInstance, g(receiver, actions...) =
// unregisterReceiver. The code registers no receiver with it, so there is none to drop.
package com.luck.picture.lib.z0;

import android.content.BroadcastReceiver;
import android.content.Context;

public class a {
    private static final a INSTANCE = new a();

    public static a e(Context context) {
        return INSTANCE;
    }

    public void g(BroadcastReceiver receiver, String... actions) {
    }
}
