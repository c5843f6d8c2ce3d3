/*
 * Tab button that reads its two icon resources, label text and starting selected flag from styled
 * attributes, then switches icon, text color and background between them through the
 * ToolbarCallback methods TabBar calls.
 */
package io.ubt.alaeat.customer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alaeat.customer.android.fujigongcha.R;

import io.ubt.alaeat.customer.AttrIds;

public class TabItem extends RelativeLayout implements ToolbarCallback {
  private int normalRes;
  private int pressedRes;
  private TextView label;
  private ImageView icon;
  private Context context;



  public TabItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.view_tab_item, this, true);
    this.context = context;

      icon = (ImageView) findViewById(R.id.tab_item_img);//可选的按钮中的图片
      ImageView msgNotice = (ImageView) findViewById(R.id.msg_notice);//未读信息标记
      label = (TextView) findViewById(R.id.tab_item_txt);//文字

    //获取tab项目中的图片和文字属性
    TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.attrs);
    String txt = ta.getString(3);
    normalRes = ta.getResourceId(0, 0);
    pressedRes = ta.getResourceId(1, 0);

    label.setText(txt);

    // onSelected and onUnselected below both set the icon again, so this value is replaced at
    // once.
    icon.setBackgroundResource(normalRes);
    boolean isPressed = ta.getBoolean(2, false);

    if (isPressed) {
      //当前item被选中，用pressedRes
      onSelected();
    } else {
      //当前item未选中，用normalRes
      onUnselected();
    }
    // The TypedArray is recycled only after its last read; it must not be read after this.
    ta.recycle();
  }

  @Override public void onSelected() {
    icon.setBackgroundResource(pressedRes);
    label.setTextColor(context.getResources().getColor(R.color.tab_txt_pressed));
    setBackgroundColor(context.getResources().getColor(R.color.tab_bg_pressed));
  }

  @Override public void onUnselected() {
    icon.setBackgroundResource(normalRes);
    label.setTextColor(context.getResources().getColor(R.color.tab_txt_normal));
    setBackgroundColor(context.getResources().getColor(R.color.tab_bg_normal));
  }



}
