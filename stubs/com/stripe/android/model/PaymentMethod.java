// Stand-in for com.stripe.android.model.PaymentMethod (Stripe Android, served only as an AAR).
package com.stripe.android.model;

public class PaymentMethod {
    public final String id;

    public PaymentMethod(String id) {
        this.id = id;
    }
}
