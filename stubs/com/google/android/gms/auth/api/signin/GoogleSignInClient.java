// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (Google Sign-In, served only
// as an AAR). Sign-in is a plain stand-in: the intent names a sign-in screen in this app's package
// that nothing here provides; its result reaches GoogleSignIn.getSignedInAccountFromIntent.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .setPackage(context.getPackageName())
                .putExtra("requestEmail", options.requestEmail);
    }
}
