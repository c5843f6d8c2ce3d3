// Stand-in for com.luck.picture.lib.style.PictureWindowAnimationStyle (PictureSelector, served only
// as an AAR): a() = the default window animations, which the system picker uses anyway.
package com.luck.picture.lib.n1;

public class d_2 {

    public static d_2 a() {
        return new d_2();
    }
}
