// Stand-in for com.facebook.CallbackManager under its obfuscated name com.facebook.f_2 (Facebook
// SDK, served only as an AAR): onActivityResult named a, and the Factory named a with create() a().
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface f_2 extends CallbackManager {
    /** onActivityResult(int, int, Intent) under its obfuscated name: true when a callback took it. */
    boolean a(int requestCode, int resultCode, Intent data);

    /** CallbackManager.Factory under its obfuscated name. */
    class a {
        /** create() under its obfuscated name. */
        public static f_2 a() {
            return new CallbackManagerImpl();
        }
    }
}
