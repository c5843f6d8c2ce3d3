// Stand-in for com.luck.picture.lib.app.PictureAppMaster (PictureSelector, served only as an AAR):
// d() = getInstance, e(IApp) = setApp. The stand-ins take the application from the framework
// (ActivityThread), as the other stand-ins do, so the app handed over is not kept.
package com.luck.picture.lib.y0;

public class b {
    private static final b INSTANCE = new b();

    public static b d() {
        return INSTANCE;
    }

    public void e(a app) {
    }
}
