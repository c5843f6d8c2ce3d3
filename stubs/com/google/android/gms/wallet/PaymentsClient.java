// Stand-in for com.google.android.gms.wallet.PaymentsClient (Google Pay, served only as an AAR).
// Billing: it answers unpaid. isReadyToPay is false and loadPaymentData is cancelled (status 16,
// CANCELED), unless a test has set paid: then it is ready and a payment is made from the request's
// first allowed method, with a new token.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PaymentsClient {
    /** Tests only: true makes Google Pay ready and its payments go through. */
    public static boolean paid;

    PaymentsClient() {
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return new Task<>(paid, null);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        if (!paid) {
            return new Task<>(null, new ApiException(new Status(16)));
        }
        try {
            JSONObject method = new JSONObject(request.json).getJSONArray("allowedPaymentMethods").getJSONObject(0);
            JSONObject tokenization = new JSONObject()
                    .put("type", method.getJSONObject("tokenizationSpecification").getString("type"))
                    .put("token", UUID.randomUUID().toString());
            JSONObject payment = new JSONObject()
                    .put("apiVersion", 2)
                    .put("apiVersionMinor", 0)
                    .put("paymentMethodData", new JSONObject()
                            .put("type", method.getString("type"))
                            .put("tokenizationData", tokenization));
            return new Task<>(new PaymentData(payment.toString()), null);
        } catch (JSONException e) {
            return new Task<>(null, new ApiException(new Status(10)));
        }
    }
}
