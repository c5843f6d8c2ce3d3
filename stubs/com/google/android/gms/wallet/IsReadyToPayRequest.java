// Stand-in for com.google.android.gms.wallet.IsReadyToPayRequest (Google Pay, served only as an AAR):
// the answer (not ready unless a test sets paid) does not depend on it, so its JSON is not kept.
package com.google.android.gms.wallet;

public class IsReadyToPayRequest {

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest();
    }
}
