// Stand-in for com.google.android.gms.wallet.IsReadyToPayRequest (Google Pay, served only as an AAR):
// the request's JSON.
package com.google.android.gms.wallet;

public class IsReadyToPayRequest {
    final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest(json);
    }
}
