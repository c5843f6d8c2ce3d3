// Stand-in for com.google.android.gms.common.GoogleApiAvailability under its obfuscated name
// e.f.a.c.e.e_2 (Google Play services base, served only as an AAR). The Play services the app uses
// are the stand-ins in this build, which are always present, so the check answers SUCCESS (0).
package e.f.a.c.e;

import android.content.Context;

public class e_2 {
    private static final e_2 INSTANCE = new e_2();

    /** getInstance() under its obfuscated name. */
    public static e_2 o() {
        return INSTANCE;
    }

    /** isGooglePlayServicesAvailable(Context) under its obfuscated name: 0 is SUCCESS. */
    public int g(Context context) {
        return 0;
    }
}
