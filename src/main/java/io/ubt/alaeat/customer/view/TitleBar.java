/*
 * Title bar with left and right slots showing an icon or a text label, whose taps call a
 * PageListener's onClose or onOpen, plus UI-thread setters that need an Activity context. It also
 * sets its background and title colors from resources, can make a title tap run a scroll-to-top
 * script in an attached WebView, and can show a second right button with its own click handler and
 * a countdown that starts as it is set up.
 */
package io.ubt.alaeat.customer.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alaeat.customer.android.fujigongcha.R;

import io.ubt.alaeat.customer.callback.PageListener;

public class TitleBar extends RelativeLayout {
  private RelativeLayout leftBtn;
  private RelativeLayout rightBtn;
  private Context context;
  private WebView webView;
  private PageListener listener;
    private RelativeLayout rightBtn2;//特殊情况下使用

  public TitleBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
  }

    /**
     * color is a color resource id, resolved through getResources().getColor.
     */
    public void setTitleBarBackground(int color) {
        findViewById(R.id.nav_bar).setBackgroundColor(
            getResources().getColor(color));
    }

    public void setTitleColor(int color) {
        ((TextView) findViewById(R.id.titleTxt1)).setTextColor(
            getResources().getColor(color));
    }

  /**
   * 隐藏导航栏
   */
  public void hide() {
    // GONE removes the bar from layout, so views below it move up.
    setVisibility(View.GONE);
  }

  public void setWebView(WebView webView) {
    this.webView = webView;
  }

  public void setListener(PageListener listener) {
    this.listener = listener;
  }

  /**
   * Returns null until a setLeftBtn overload has run.
   */
  public RelativeLayout getLeftBtn() {
    return this.leftBtn;
  }

  public TextView getTitleTextView() {
    return ((TextView) findViewById(R.id.titleTxt1));
  }

  /**
   * Both left modes use a null-checked handler, so a tap before setListener does nothing.
   */
  public void setLeftBtn(int id) {
    this.leftBtn = (RelativeLayout) findViewById(R.id.leftBtn);
    TextView leftTextBtn = (TextView) findViewById(R.id.leftTextBtn);
    ImageView leftImgBtn = (ImageView) findViewById(R.id.leftImgBtn);
    leftImgBtn.setImageResource(id);
    leftBtn.setVisibility(View.VISIBLE);
    leftTextBtn.setVisibility(View.INVISIBLE);
    leftImgBtn.setVisibility(View.VISIBLE);
    leftBtn.setOnClickListener(v -> onLeftBtnDefaultClick(v));
  }

  public void setLeftBtn(String txt) {
    this.leftBtn = (RelativeLayout) findViewById(R.id.leftBtn);
    TextView leftTextBtn = (TextView) findViewById(R.id.leftTextBtn);
    ImageView leftImgBtn = (ImageView) findViewById(R.id.leftImgBtn);
    leftBtn.setVisibility(View.VISIBLE);
    leftTextBtn.setVisibility(View.VISIBLE);
    leftImgBtn.setVisibility(View.INVISIBLE);
    leftTextBtn.setText(txt);
    leftBtn.setOnClickListener(this::onLeftBtnListenerClick);
  }

  private void setLeftTextOnUi(String text) {
    setLeftBtn(text);
  }

  //用于跟换左按钮的颜色等
  private void setLeftColorOnUi(int color) {
    ImageView leftImgBtn = (ImageView) findViewById(R.id.leftImgBtn);
    leftImgBtn.setColorFilter(color);
  }

  /**
   * Each tap flips the icon's selected state, then calls onOpen if a listener is set.
   */
  public void setRightBtn(int id) {
    this.rightBtn = (RelativeLayout) findViewById(R.id.rightBtn);
    TextView rightTextBtn = (TextView) findViewById(R.id.rightTextBtn);
    ImageView rightImgBtn = (ImageView) findViewById(R.id.rightImgBtn);
    rightImgBtn.setImageResource(id);
    rightBtn.setVisibility(View.VISIBLE);
    rightTextBtn.setVisibility(View.INVISIBLE);
    rightImgBtn.setVisibility(View.VISIBLE);
    rightBtn.setOnClickListener(v -> onRightToggle(rightImgBtn, v));
  }

  public void setRightBtn(String txt) {
    this.rightBtn = (RelativeLayout) findViewById(R.id.rightBtn);
    TextView rightTextBtn = (TextView) findViewById(R.id.rightTextBtn);
    ImageView rightImgBtn = (ImageView) findViewById(R.id.rightImgBtn);
    rightBtn.setVisibility(View.VISIBLE);
    rightTextBtn.setVisibility(View.VISIBLE);
    rightImgBtn.setVisibility(View.INVISIBLE);
    rightTextBtn.setText(txt);
    rightBtn.setOnClickListener(this::onRightBtnListenerClick);
  }

  private void setRightTextOnUi(String text) {
    setRightBtn(text);
  }

  private void onLeftBtnListenerClick(View view) {
    if (listener != null) {
      listener.onClose();
    }
  }

  private void onLeftBtnDefaultClick(View view) {
    if (listener != null) {
      listener.onClose();
    }
  }

  private void onRightBtnListenerClick(View view) {
    if (listener != null) {
      listener.onOpen();
    }
  }

  private void onRightToggle(ImageView rightImgBtn, View view) {
    rightImgBtn.setSelected(!rightImgBtn.isSelected());
    if (listener != null) {
      listener.onOpen();
    }
  }

  /**
   * With isLogo true, txt is ignored; title text shown earlier is not hidden.
   */
  public void setTitle(String txt, boolean isLogo) {
    if (isLogo) {
      ((ImageView) findViewById(R.id.titleLogo)).setVisibility(View.VISIBLE);
    } else {
      TextView titleText = (TextView) findViewById(R.id.titleTxt1);
      titleText.setText(txt);
      titleText.setVisibility(View.VISIBLE);
    }
  }

  private void setTitleTextOnUi(String text) {
    TextView titleText = (TextView) findViewById(R.id.titleTxt1);
    titleText.setText(text);
    titleText.setVisibility(View.VISIBLE);
  }

  public void setTitleWithText(String text) {
    ((Activity) context).runOnUiThread(() -> setTitleTextOnUi(text));
  }

  public void setLeftBtnWithText(String text) {
    ((Activity) context).runOnUiThread(() -> setLeftTextOnUi(text));
  }

  public void setLeftBtnColor(int colorId) {
    ((Activity) context).runOnUiThread(() -> setLeftColorOnUi(colorId));
  }

  public void setRightBtnWithText(String text) {
    ((Activity) context).runOnUiThread(() -> setRightTextOnUi(text));
  }

  private void setRightImageOnUi(int imgId) {
    setRightBtn(imgId);
  }

  public void setRightBtnWithImage(int iconRes) {
    ((Activity) context).runOnUiThread(() -> setRightImageOnUi(iconRes));
  }

  /**
   * setWebView must be called before the first title tap, as scrollWebViewToTop uses webView
   * without a null check.
   */
  public void enableTitleClick() {
    ((TextView) findViewById(R.id.titleTxt1)).setOnClickListener(v -> scrollWebViewToTop(v));
  }

  private void scrollWebViewToTop(View view) {
    // The page must define Global.scrollToTop; the callback ignores the returned value.
    webView.evaluateJavascript("javascript:Global.scrollToTop();", value -> {
    });
  }

  /**
   * The right slot's padding is cleared to make room for the second button. Each tap on it flips
   * its icon's selected state, then calls the given listener if it is not null. The countdown
   * starts here, and the caller keeps it and must cancel it.
   */
  public void setRightTwoBtn(int id, View.OnClickListener onClickListener,
      CountDownTimer countDownTimer) {
    findViewById(R.id.rightBtn).setPadding(0, 0, 0, 0);
    ImageView btn2 = (ImageView) findViewById(R.id.rightImgBtn2);
    btn2.setImageResource(id);
    btn2.setVisibility(View.VISIBLE);
    findViewById(R.id.rightTextBtn2).setVisibility(View.INVISIBLE);
    rightBtn2 = (RelativeLayout) findViewById(R.id.rightBtn2);
    rightBtn2.setVisibility(View.VISIBLE);
    rightBtn2.setOnClickListener(v -> {
      btn2.setSelected(!btn2.isSelected());
      if (onClickListener != null) {
        onClickListener.onClick(v);
      }
    });
    if (countDownTimer != null) {
      countDownTimer.start();
    }
  }
}
