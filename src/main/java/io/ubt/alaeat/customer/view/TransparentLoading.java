/*
 * Loading overlay that inflates its layout and starts spinning its image as soon as it is built.
 */
package io.ubt.alaeat.customer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alaeat.customer.android.fujigongcha.R;

public class TransparentLoading extends RelativeLayout {
  public TransparentLoading(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.view_transparent_loading, this, true);
    Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotate_loading);
    // A linear interpolator keeps the rotation at constant speed, with no easing at the start or
    // end of each turn.
    LinearInterpolator lin = new LinearInterpolator();
    anim.setInterpolator(lin);
    ImageView loadingIcon = (ImageView) findViewById(R.id.loading_image);
    // The animation starts in the constructor, and nothing in this class stops it.
    loadingIcon.startAnimation(anim);
  }
}
