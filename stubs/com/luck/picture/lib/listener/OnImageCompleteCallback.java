// Stand-in for com.luck.picture.lib.listener.OnImageCompleteCallback (PictureSelector, served only
// as an AAR).
package com.luck.picture.lib.listener;

public interface OnImageCompleteCallback {
    void onShowLoading();

    void onHideLoading();
}
