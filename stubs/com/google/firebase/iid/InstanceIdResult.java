// Stand-in for com.google.firebase.iid.InstanceIdResult (Firebase Instance ID, served only as an AAR):
// the app instance's push token.
package com.google.firebase.iid;

public class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
