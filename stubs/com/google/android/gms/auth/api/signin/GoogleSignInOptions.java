// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions (Google Sign-In, served only
// as an AAR): what the sign-in screen is asked for.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /** DEFAULT_SIGN_IN under its obfuscated name: the user's id and basic profile. */
    public static final GoogleSignInOptions d2 = new GoogleSignInOptions(false);

    final boolean requestEmail;

    private GoogleSignInOptions(boolean requestEmail) {
        this.requestEmail = requestEmail;
    }

    /** GoogleSignInOptions.Builder under its obfuscated name. */
    public static class a {
        private boolean requestEmail;

        public a(GoogleSignInOptions options) {
            requestEmail = options.requestEmail;
        }

        /** requestEmail() under its obfuscated name. */
        public a b() {
            requestEmail = true;
            return this;
        }

        /** build() under its obfuscated name. */
        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(requestEmail);
        }
    }
}
