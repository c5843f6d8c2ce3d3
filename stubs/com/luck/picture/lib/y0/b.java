// Stand-in for com.luck.picture.lib.app.PictureAppMaster (PictureSelector, served only as an AAR):
// d() = getInstance, e(IApp) = setApp. The library reads the app context through it.
package com.luck.picture.lib.y0;

import android.content.Context;

public class b {
    private static final b INSTANCE = new b();
    private a app;

    public static b d() {
        return INSTANCE;
    }

    public void e(a app) {
        this.app = app;
    }

    public Context getAppContext() {
        return app.b();
    }
}
