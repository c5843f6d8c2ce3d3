// Stand-in for com.facebook.internal.CallbackManagerImpl (Facebook SDK, served only as an AAR): the
// CallbackManager (f_2) that f_2.a.a() makes; it hands each activity result to the callback
// registered for its request code.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.f_2;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements f_2 {
    private final Map<Integer, Callback> callbacks = new HashMap<>();

    /** Used by LoginManager.registerCallback; a later callback replaces the earlier one. */
    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean a(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    public enum RequestCodeOffset {
        Login;

        /** toRequestCode() under its obfuscated name: clear of the app's own codes, within 16 bits. */
        public int a() {
            return 0xface + ordinal();
        }
    }
}
