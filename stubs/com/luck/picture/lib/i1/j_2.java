// Stand-in for com.luck.picture.lib.listener.OnResultCallbackListener<T> (PictureSelector, served
// only as an AAR): a(List) = onResult(the chosen media), b() = onCancel.
package com.luck.picture.lib.i1;

import java.util.List;

public interface j_2<T> {
    void a(List<T> result);

    void b();
}
