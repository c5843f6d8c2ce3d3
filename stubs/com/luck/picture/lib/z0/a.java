// Stand-in for com.luck.picture.lib.broadcast.BroadcastManager (PictureSelector, served only as an
// AAR): the library's in-process broadcasts, receivers kept per action. e(Context) = getInstance,
// g(receiver, actions...) = unregisterReceiver, which drops the receiver from those actions.
package com.luck.picture.lib.z0;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a {
    private static final a INSTANCE = new a();
    private final Map<String, List<BroadcastReceiver>> receivers = new HashMap<>();

    public static a e(Context context) {
        return INSTANCE;
    }

    public synchronized void g(BroadcastReceiver receiver, String... actions) {
        for (String action : actions) {
            List<BroadcastReceiver> list = receivers.getOrDefault(action, new ArrayList<>());
            list.remove(receiver);
        }
    }
}
