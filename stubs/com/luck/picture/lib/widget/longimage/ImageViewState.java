// Stand-in for com.luck.picture.lib.widget.longimage.ImageViewState (PictureSelector, served only
// as an AAR): the starting scale, center and orientation, which the plain view does not use.
package com.luck.picture.lib.widget.longimage;

import android.graphics.PointF;

public class ImageViewState {

    public ImageViewState(float scale, PointF center, int orientation) {
    }
}
