// Stand-in for com.stripe.android.ApiResultCallback (Stripe Android, served only as an AAR): told the
// outcome of a Stripe call.
package com.stripe.android;

public interface ApiResultCallback<ResultType> {
    void onSuccess(ResultType result);

    void onError(Exception e);
}
