// Stand-in for com.stripe.android.model.PaymentMethodCreateParams (Stripe Android, served only as an
// AAR): the Google Pay payment a payment method is made from.
package com.stripe.android.model;

import org.json.JSONObject;

public class PaymentMethodCreateParams {
    private final JSONObject googlePayPayment;

    private PaymentMethodCreateParams(JSONObject googlePayPayment) {
        this.googlePayPayment = googlePayPayment;
    }

    public static PaymentMethodCreateParams createFromGooglePay(JSONObject paymentData) {
        return new PaymentMethodCreateParams(paymentData);
    }
}
