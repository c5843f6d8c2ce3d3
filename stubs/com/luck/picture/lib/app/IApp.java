// Stand-in for com.luck.picture.lib.app.IApp (PictureSelector, served only as an AAR), implemented
// by the app.
package com.luck.picture.lib.app;

import android.content.Context;

import com.luck.picture.lib.engine.PictureSelectorEngine;

public interface IApp {
    PictureSelectorEngine getPictureSelectorEngine();

    Context getAppContext();
}
