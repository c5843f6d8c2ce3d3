// Stand-in for com.stripe.android.model.PaymentMethodCreateParams (Stripe Android, served only as an
// AAR): what a payment method is made from. Stripe's answer (unpaid unless a test sets paid) does
// not depend on it, so the Google Pay payment is not kept.
package com.stripe.android.model;

import org.json.JSONObject;

public class PaymentMethodCreateParams {

    public static PaymentMethodCreateParams createFromGooglePay(JSONObject paymentData) {
        return new PaymentMethodCreateParams();
    }
}
