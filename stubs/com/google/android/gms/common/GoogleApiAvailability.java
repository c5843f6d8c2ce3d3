// Stand-in for com.google.android.gms.common.GoogleApiAvailability (Google Play services base,
// served only as an AAR). The Play services the app uses are the stand-ins in this build, which are
// always present, so the check answers SUCCESS (0).
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** 0 is SUCCESS. */
    public int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }
}
