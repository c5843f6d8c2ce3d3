// Stand-in for com.google.android.gms.wallet.AutoResolveHelper under its obfuscated name
// com.google.android.gms.wallet.b (Google Pay, served only as an AAR).
package com.google.android.gms.wallet;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class b extends AutoResolveHelper {
    /** getStatusFromIntent(Intent) under its obfuscated name: the status of a RESULT_ERROR result. */
    public static Status a(Intent data) {
        return new Status(data.getIntExtra(EXTRA_STATUS, 8));
    }
}
