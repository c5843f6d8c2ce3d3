// Stand-in for com.luck.picture.lib.engine.PictureSelectorEngine (PictureSelector, served only as
// an AAR): a() = createEngine (the image engine), b() = getResultCallbackListener.
package com.luck.picture.lib.e1;

import com.luck.picture.lib.i1.j_2;

public interface c_2 {
    b a();

    j_2<com.luck.picture.lib.f1.a> b();
}
