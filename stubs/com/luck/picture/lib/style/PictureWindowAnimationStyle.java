// Stand-in for com.luck.picture.lib.style.PictureWindowAnimationStyle (PictureSelector, served only
// as an AAR): the default window animations, which the system picker uses anyway.
package com.luck.picture.lib.style;

public class PictureWindowAnimationStyle {

    public static PictureWindowAnimationStyle ofDefaultWindowAnimationStyle() {
        return new PictureWindowAnimationStyle();
    }
}
