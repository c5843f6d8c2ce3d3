// Stand-in for com.luck.picture.lib.listener.OnResultCallbackListener<T> (PictureSelector, served
// only as an AAR): onResult(the chosen media), onCancel.
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnResultCallbackListener<T> {
    void onResult(List<T> result);

    void onCancel();
}
