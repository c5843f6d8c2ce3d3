// Stand-in for com.facebook.CallbackManager (Facebook SDK, served only as an AAR): routes activity
// results to the callbacks registered on it. CallbackManagerImpl is the one kind there is.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {
    /** True when a callback took the result. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
