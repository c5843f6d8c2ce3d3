// Stand-in for com.stripe.android.PaymentConfiguration (Stripe Android, served only as an AAR): the
// publishable key, set once for the process.
package com.stripe.android;

import android.content.Context;

public final class PaymentConfiguration {
    static String publishableKey;

    public static void init(Context context, String key) {
        publishableKey = key;
    }
}
