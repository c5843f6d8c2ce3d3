/*
 * Shows and hides one shared spinner overlay. A show call builds a fresh LoadingView, whose
 * constructor inflates its layout and starts an endless rotation on the image, and adds it to a
 * caller-given container; hide removes it again. Both static methods run their view work on the UI
 * thread of the Activity passed as context, so that context must be an Activity. Only the latest
 * overlay and container are tracked in static fields, so each show first detaches any earlier
 * overlay.
 */
package io.ubt.alaeat.customer.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alaeat.customer.android.fujigongcha.R;

public class LoadingView extends RelativeLayout {

  /**
   * Latest overlay added by a show call; hide sets it back to null.
   */
  private static LoadingView loadingView;
  private static ViewGroup loadingContainer;

  public LoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater.from(context).inflate(R.layout.view_loading, this, true);
    

    Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_loading);
    // A linear interpolator keeps the spin at an even speed, with no easing at each repeat.
    animation.setInterpolator(new LinearInterpolator());
    ImageView image = (ImageView) findViewById(R.id.loading_image);

    image.startAnimation(animation);
  }

  public static void hideLoadingView(Context context) {
    ((Activity) context).runOnUiThread(() -> {
      if (loadingContainer != null && loadingView != null) {
        loadingContainer.removeView(loadingView);
      }
      loadingView = null;
      loadingContainer = null;
    });
  }

  public static void showLoadingView(Context context, ViewGroup container) {
    // Stored at once, outside the UI-thread task; the posted task reads this field when it runs,
    // not the argument.
    loadingContainer = container;

    ((Activity) context).runOnUiThread(() -> {
      // Removing the previous overlay from whatever parent holds it keeps at most one spinner on
      // screen at a time.
      if (loadingView != null && loadingView.getParent() != null) {
        ((ViewGroup) loadingView.getParent()).removeView(loadingView);
      }
      loadingView = new LoadingView(context, null);
      loadingContainer.addView(loadingView);
    });
  }

  public static void showLoadingViewWithParams(Context context, ViewGroup container, ViewGroup.LayoutParams params) {
    loadingContainer = container;

    ((Activity) context).runOnUiThread(() -> {
      if (loadingView != null && loadingView.getParent() != null) {
        ((ViewGroup) loadingView.getParent()).removeView(loadingView);
      }
      loadingView = new LoadingView(context, null);

      loadingContainer.addView(loadingView, params);
    });
  }
}
