// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (Google Sign-In, served only
// as an AAR): the account the sign-in screen hands back as string extras of its result intent:
// "id", "idToken", "displayName", "givenName", "familyName", "email".
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String displayName;
    private final String givenName;
    private final String familyName;
    private final String email;

    GoogleSignInAccount(Intent data) {
        id = data.getStringExtra("id");
        idToken = data.getStringExtra("idToken");
        displayName = data.getStringExtra("displayName");
        givenName = data.getStringExtra("givenName");
        familyName = data.getStringExtra("familyName");
        email = data.getStringExtra("email");
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getEmail() {
        return email;
    }
}
