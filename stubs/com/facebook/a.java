// Stand-in for com.facebook.AccessToken under its obfuscated name com.facebook.a (Facebook SDK,
// served only as an AAR): the same AccessToken, with isCurrentAccessTokenActive() named v().
package com.facebook;

public class a extends AccessToken {
    private a() {
        super(null, null);
    }

    /** isCurrentAccessTokenActive() under its obfuscated name: someone is signed in. */
    public static boolean v() {
        return getCurrentAccessToken() != null;
    }
}
