/*
 * Home tab button with the same icon attributes as TabItem, but with its label taken from
 * R.string.tab_home rather than from attributes. For flavor ids 0 and 2 the label is removed and
 * the icon grows to 38dp square. The ToolbarCallback methods switch icon, text color and
 * background as TabBar changes the selection.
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
import io.ubt.alaeat.customer.Constants;
import io.ubt.alaeat.customer.util.DimenUtil;

public class TabItemIndex extends RelativeLayout implements ToolbarCallback {

    private int normalRes;
    private int pressedRes;
    private TextView label;
    private ImageView icon;
    private Context context;

    public TabItemIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_tab_item_index, this, true);
        this.context = context;

        icon = (ImageView) findViewById(R.id.tab_item_img);//可选的按钮中的图片
        ImageView msgNotice = (ImageView) findViewById(R.id.msg_notice);//未读信息标记

        //获取tab项目中的图片属性
        TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.attrs);

        normalRes = ta.getResourceId(0, 0);
        pressedRes = ta.getResourceId(1, 0);

        icon.setBackgroundResource(normalRes);
        boolean isPressed = ta.getBoolean(2, false);

        label = (TextView) findViewById(R.id.tab_item_txt);//文字

        int currentFlavorId = Constants.getFlavor().getFlavorId();

        if (currentFlavorId == 2 || currentFlavorId == 0) {
            label.setVisibility(GONE);
            // The label is removed from the layout but this field still points to it, so
            // onSelected and onUnselected can still set its color without a null error.
            removeView(label);
            // Editing the layout params in place takes effect because the view has not been laid
            // out yet.
            icon.getLayoutParams().width = DimenUtil.dpToPx(label.getContext(), 38);
            icon.getLayoutParams().height = DimenUtil.dpToPx(label.getContext(), 38);
        } else {
            label.setVisibility(VISIBLE);
            label.setText(getResources().getText(R.string.tab_home));
        }

        // Runs after the flavor branch, so the removed label still gets its starting color.
        if (isPressed) {
            //当前item被选中，用pressedRes
            onSelected();
        } else {
            //当前item未选中，用normalRes
            onUnselected();
        }

        ta.recycle(); //释放TypedArray


    }

    @Override
    public void onSelected() {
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
