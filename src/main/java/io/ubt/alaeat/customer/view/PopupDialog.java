/*
 * Configures a dialog whose content, screen edge, background, size and enter and exit animation
 * are chosen through setters before it is shown, then applied once in onCreate. onCreate first
 * sets the content view, then adjusts the window attributes from the gravity: a background
 * drawable, width and height, and an animation matched to that edge. Because the values are read
 * only in onCreate, setter calls after the window is created don't change it. A static click
 * timer, shared by every instance, drives a double-press check on key events that closes the top
 * popup.
 */
package io.ubt.alaeat.customer.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alaeat.customer.android.fujigongcha.R;

import io.ubt.alaeat.customer.popup.PopupStack;

public class PopupDialog extends Dialog {
  private View contentView;
  /**
   * Any value not above zero means the default popup layout is inflated.
   */
  private int layoutRes = -1;
  private int gravity = Gravity.BOTTOM;
  private boolean plainBackground = true;
  /**
   * Negative values, which include MATCH_PARENT and WRAP_CONTENT, count as unset, so with these
   * defaults both sizes come from the gravity-based fallbacks in applySize.
   */
  private int width = ViewGroup.LayoutParams.MATCH_PARENT;
  private int height = ViewGroup.LayoutParams.MATCH_PARENT;

  /**
   * Shared by all dialogs: the time of the last key event that was not counted as rapid.
   */
  private static long lastClickTime;

  public PopupDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  private void applyContent() {
    if (contentView != null) {
      setContentView(contentView);
    } else {
      // Without a view from setContent, the layout id, or the default layout, is inflated.
      setContentView(resolveLayoutRes());
    }
  }

  private void applyWindow() {
    Window window = getWindow();

    if (window != null) {
      WindowManager.LayoutParams layoutParams = window.getAttributes();

      layoutParams.gravity = gravity;

      applyBackground(window);
      applySize(window, layoutParams);
      applyAnimation(window);
    }
  }

  private void applyAnimation(Window window) {
    // Centered dialogs keep the theme's window animation; other edges slide from that edge, and
    // unknown gravity values animate as bottom.
    if (gravity != Gravity.CENTER) {
      int animationRes;
      switch (gravity) {
        case Gravity.TOP:
          animationRes = R.style.TopDialogAnimation;
          break;
        case Gravity.BOTTOM:
          animationRes = R.style.BottomDialogAnimation;
          break;
        case Gravity.START:
          animationRes = R.style.LeftDialogAnimation;
          break;
        case Gravity.END:
          animationRes = R.style.RightDialogAnimation;
          break;
        default:
          animationRes = R.style.BottomDialogAnimation;
          break;
      }

      window.setWindowAnimations(animationRes);
    }
  }

  private void applyBackground(Window window) {
    // A non-plain background uses the same drawable for every gravity.
    if (!plainBackground) {
      window.setBackgroundDrawableResource(R.drawable.popup_background_normal);
      return;
    }

    int backgroundRes;
    switch (gravity) {
      case Gravity.TOP:
        backgroundRes = R.drawable.popup_background_top;
        break;
      case Gravity.BOTTOM:
        backgroundRes = R.drawable.popup_background_bottom;
        break;
      case Gravity.START:
        backgroundRes = R.drawable.popup_background_left;
        break;
      case Gravity.END:
        backgroundRes = R.drawable.popup_background_right;
        break;
      case Gravity.CENTER:
        backgroundRes = R.drawable.popup_background_center;
        break;
      default:
        backgroundRes = R.drawable.popup_background_bottom;
        break;
    }

    window.setBackgroundDrawableResource(backgroundRes);
  }

  private void applySize(Window window, WindowManager.LayoutParams layoutParams) {
    layoutParams.gravity = gravity;

    // Example: START with unset sizes gives a WRAP_CONTENT width and a MATCH_PARENT height, a
    // full-height side panel; TOP or BOTTOM gives full width and wrapped height; CENTER or any
    // other value wraps both.
    if (gravity == Gravity.START || gravity == Gravity.END) {
      layoutParams.width = resolveWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.height = resolveHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    } else {
      layoutParams.width = gravity == Gravity.TOP || gravity == Gravity.BOTTOM
          ? resolveWidth(ViewGroup.LayoutParams.MATCH_PARENT)
          : resolveWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.height = resolveHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // Attributes read through getAttributes must be set back before the window applies the
    // changes.
    window.setAttributes(layoutParams);
  }

  private int resolveLayoutRes() {
    return layoutRes > 0 ? layoutRes : R.layout.view_popup_dialog_default;
  }

  private int resolveHeight(int fallback) {
    // Zero counts as a set size; only negative values fall back.
    return height >= 0 ? height : fallback;
  }

  private int resolveWidth(int fallback) {
    return width >= 0 ? width : fallback;
  }

  /**
   * True when fewer than 500 ms have passed since the last accepted event. A rapid event does not
   * move the timer, so events at 0, 300 and 600 ms give false, true, false.
   */
  public static boolean isRapidClick() {
    long currentTime = System.currentTimeMillis();
    long timeInterval = currentTime - lastClickTime;
    if (timeInterval < 500) {
      return true;
    }
    lastClickTime = currentTime;
    return false;
  }

  public void setContent(View view) {
    // A window feature must be requested before content is added, so setContent has to be called
    // before the dialog is shown.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);

    this.contentView = view;
  }

  public void setPlainBackground(boolean plainBackground) {
    this.plainBackground = plainBackground;
  }

  public void setGravity(int gravity) {
    this.gravity = gravity;
  }

  public void setHeight(int value) {
    this.height = value;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    applyContent();

    applyWindow();

    setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consuming the search key keeps it from reaching the dialog.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
          return true;
        }
        // One key press usually delivers a down and an up event, so the second of these within 500
        // ms already counts as rapid and closes the top popup on the shared stack. Returning false
        // still lets the dialog's default key handling run.
        if (PopupDialog.isRapidClick()) {
          PopupStack.getInstance().dismissTop();
        }
        return false;
      }
    });
  }
}
