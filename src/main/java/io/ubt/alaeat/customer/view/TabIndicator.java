package io.ubt.alaeat.customer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.ubt.alaeat.customer.util.DimenUtil;

/**
 * A red number badge at the top right corner of a tab, hidden while its count is 0.
 */
public class TabIndicator extends TextView {

    public TabIndicator(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(DimenUtil.dpToPx(context, 8));
        setBackground(background);
        setVisibility(GONE);
    }

    /**
     * Places the badge inside target, which must be a ViewGroup.
     */
    public void bindTarget(View target) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        ((ViewGroup) target).addView(this, params);
    }

    /**
     * Moves the badge x in from the right edge and y down from the top.
     */
    public void setOffset(float x, int y, boolean isDp) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.rightMargin = toPx((int) x, isDp);
        params.topMargin = toPx(y, isDp);
        setLayoutParams(params);
    }

    /**
     * The padding between the number and the badge's edge.
     */
    public void setSpacing(int padding, boolean isDp) {
        int px = toPx(padding, isDp);
        setPadding(px, px, px, px);
    }

    public void setCount(int count) {
        setText(String.valueOf(count));
        setVisibility(count > 0 ? VISIBLE : GONE);
    }

    private int toPx(int value, boolean isDp) {
        return isDp ? DimenUtil.dpToPx(getContext(), value) : value;
    }
}
