// Stand-in for com.luck.picture.lib.app.IApp (PictureSelector, served only as an AAR), implemented
// by the app: a() = getPictureSelectorEngine, b() = getAppContext.
package com.luck.picture.lib.y0;

import android.content.Context;

import com.luck.picture.lib.e1.c_2;

public interface a {
    c_2 a();

    Context b();
}
