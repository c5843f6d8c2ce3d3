// Stand-in for com.google.android.gms.wallet.PaymentDataRequest (Google Pay, served only as an AAR):
// the request's JSON.
package com.google.android.gms.wallet;

public class PaymentDataRequest {
    final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }
}
