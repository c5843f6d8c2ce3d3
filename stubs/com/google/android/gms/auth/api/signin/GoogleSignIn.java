// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (Google Sign-In, served only as an
// AAR). A result intent with an "id" extra is a signed-in account; anything else (no intent, no
// account) fails with status 12501, sign-in cancelled.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;


public final class GoogleSignIn {
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return new Task<>(null, new ApiException(new Status(12501)));
        }
        return new Task<>(new GoogleSignInAccount(data), null);
    }
}
