// Stand-in for com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView (PictureSelector,
// served only as an AAR): the long-picture view, plainly an ImageView that shows the whole bitmap.
// setImage(ImageSource, ImageViewState) shows the bitmap; the zoom settings have no effect on it.
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SubsamplingScaleImageView extends ImageView {

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(ImageSource source, ImageViewState state) {
        setImageBitmap(source.bitmap);
    }

    public void setQuickScaleEnabled(boolean enabled) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setDoubleTapZoomDuration(int millis) {
    }

    public void setMinimumScaleType(int scaleType) {
    }

    public void setDoubleTapZoomDpi(int dpi) {
    }
}
