// Stand-in for com.stripe.android.Stripe (Stripe Android, served only as an AAR). Billing: it answers
// unpaid, so createPaymentMethod reports an error, unless a test has set paid: then it reports a new
// payment method.
package com.stripe.android;

import android.content.Context;

import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;

import java.util.UUID;

public class Stripe {
    /** Tests only: true makes createPaymentMethod succeed. */
    public static boolean paid;

    public Stripe(Context context, String publishableKey) {
    }

    public void createPaymentMethod(PaymentMethodCreateParams params, ApiResultCallback<PaymentMethod> callback) {
        if (paid) {
            callback.onSuccess(new PaymentMethod("pm_" + UUID.randomUUID().toString().replace("-", "")));
        } else {
            callback.onError(new Exception("Payment method not created: payment not authorised"));
        }
    }
}
