// Stand-in for com.facebook.AccessToken (Facebook SDK, served only as an AAR): the signed-in
// account's user id, kept with the Graph "me" profile (JSON) that came back with the login, from
// which GraphRequest answers.
package com.facebook;

public class AccessToken {
    private static AccessToken current;
    final String userId;
    final String profile;

    /** Made by LoginManager from what the sign-in screen handed back. */
    public AccessToken(String userId, String profile) {
        this.userId = userId;
        this.profile = profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /** Someone is signed in. */
    public static boolean isCurrentAccessTokenActive() {
        return getCurrentAccessToken() != null;
    }

    /** Set by LoginManager on sign-in, null on logout. */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }
}
