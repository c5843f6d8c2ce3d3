// Stand-in for com.stripe.android.GooglePayConfig (Stripe Android, served only as an AAR): the Google
// Pay tokenization specification for Stripe with the key given to PaymentConfiguration.init.
package com.stripe.android;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayConfig {

    public GooglePayConfig(Context context) {
    }

    public JSONObject getTokenizationSpecification() throws JSONException {
        return new JSONObject()
                .put("type", "PAYMENT_GATEWAY")
                .put("parameters", new JSONObject()
                        .put("gateway", "stripe")
                        .put("stripe:publishableKey", PaymentConfiguration.publishableKey));
    }
}
