// Stand-in for com.facebook.internal.CallbackManagerImpl (Facebook SDK, served only as an AAR): the
// CallbackManager that CallbackManager.Factory.create() makes; it hands each activity result to the callback
// registered for its request code.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {
    private final Map<Integer, Callback> callbacks = new HashMap<>();

    /** Used by LoginManager.registerCallback; a later callback replaces the earlier one. */
    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    public enum RequestCodeOffset {
        Login;

        /** Clear of the app's own codes, within 16 bits. */
        public int toRequestCode() {
            return 0xface + ordinal();
        }
    }
}
