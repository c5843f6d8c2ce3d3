// Stand-in for com.luck.picture.lib.app.PictureAppMaster (PictureSelector, served only as an AAR).
// The stand-ins take the application from the framework (ActivityThread), as the other stand-ins
// do, so the app handed to setApp is not kept.
package com.luck.picture.lib.app;

public class PictureAppMaster {
    private static final PictureAppMaster INSTANCE = new PictureAppMaster();

    public static PictureAppMaster getInstance() {
        return INSTANCE;
    }

    public void setApp(IApp app) {
    }
}
