// Stand-in for com.luck.picture.lib.listener.OnImageCompleteCallback (PictureSelector, served only
// as an AAR): a() = onShowLoading, b() = onHideLoading.
package com.luck.picture.lib.i1;

public interface e_2 {
    void a();

    void b();
}
