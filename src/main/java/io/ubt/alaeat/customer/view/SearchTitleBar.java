/*
 * Title bar whose left and right slots each show either an icon or a text label, forwarding clicks
 * to a PageListener: left calls onClose, right calls onOpen. Each setter looks up the child views
 * again and replaces the slot's previous click listener. The ...With... variants cast the
 * constructor's Context to Activity and post the change through runOnUiThread, so they can be
 * called from any thread but need the view built with an Activity context.
 */
package io.ubt.alaeat.customer.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alaeat.customer.android.fujigongcha.R;

import io.ubt.alaeat.customer.callback.PageListener;

public class SearchTitleBar extends RelativeLayout {
  private RelativeLayout leftBtn;
  private RelativeLayout rightBtn;
  private Context context;
  private PageListener listener;

  public SearchTitleBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
  }

  public void setListener(PageListener listener) {
    this.listener = listener;
  }

  /**
   * Icon mode: the text view is INVISIBLE, not GONE, so it keeps its space in the slot.
   * onLeftBtnClick calls the listener without a null check, so setListener must run before the
   * first tap.
   */
  public void setLeftBtn(int id) {
    this.leftBtn = (RelativeLayout) findViewById(R.id.leftBtn);
    TextView leftTextBtn = (TextView) findViewById(R.id.leftTextBtn);
    ImageView leftImgBtn = (ImageView) findViewById(R.id.leftImgBtn);
    leftImgBtn.setImageResource(id);
    leftBtn.setVisibility(View.VISIBLE);
    leftTextBtn.setVisibility(View.INVISIBLE);
    leftImgBtn.setVisibility(View.VISIBLE);
    leftBtn.setOnClickListener(this::onLeftBtnClick);
  }

  //用于跟换左按钮的图片颜色等
  private void setLeftColor(int color) {
    ImageView leftImgBtn = (ImageView) findViewById(R.id.leftImgBtn);
    leftImgBtn.setColorFilter(color);
  }

  /**
   * Text mode uses the null-checking handler, so tapping before a listener is set does nothing.
   */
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

  /**
   * Each tap flips the icon's selected state before notifying onOpen, so the image can show a
   * toggled look.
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

  private void onLeftBtnClick(View view) {
    listener.onClose();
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
   * With isLogo true, txt is ignored and only the logo is made visible; title text set earlier
   * stays visible too.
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

  /**
   * runOnUiThread runs the change at once when already on the UI thread, otherwise it is queued.
   */
  public void setTitleWithText(String text) {
    ((Activity) context).runOnUiThread(() -> setTitleTextOnUi(text));
  }

  public void setLeftBtnWithText(String text) {
    ((Activity) context).runOnUiThread(() -> setLeftTextOnUi(text));
  }

  public void setLeftBtnColor(int colorId) {
    ((Activity) context).runOnUiThread(() -> setLeftColor(colorId));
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
}
