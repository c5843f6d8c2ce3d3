// Stand-in for com.google.android.gms.wallet.PaymentData (Google Pay, served only as an AAR): the
// payment's JSON, carried in the result intent under EXTRA.
package com.google.android.gms.wallet;

import android.content.Intent;

public class PaymentData {
    static final String EXTRA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    PaymentData(String json) {
        this.json = json;
    }

    /** The payment in a result intent, or null when it holds none. */
    public static PaymentData getFromIntent(Intent data) {
        String json = data == null ? null : data.getStringExtra(EXTRA);
        return json == null ? null : new PaymentData(json);
    }

    public String toJson() {
        return json;
    }
}
