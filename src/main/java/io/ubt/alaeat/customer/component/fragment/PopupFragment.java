package io.ubt.alaeat.customer.component.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.alaeat.customer.android.fujigongcha.R;

import io.ubt.alaeat.customer.util.DimenUtil;
import io.ubt.alaeat.customer.view.PopupDialog;

/**
 * A PopupDialog that shows a given content view: a sheet at the bottom unless shown at another
 * position.
 */
public class PopupFragment extends PopupDialog {
    public static final int POSITION_BOTTOM = Gravity.BOTTOM;

    private PopupFragment(Context context) {
        super(context, R.style.DialogTheme);
    }

    public static PopupFragment create(Context context, View content) {
        PopupFragment popup = new PopupFragment(context);
        popup.setContent(content);
        return popup;
    }

    public Dialog getDialog() {
        return this;
    }

    /**
     * Builds the window with its content now, before it is first shown.
     */
    public void attach() {
        create();
    }

    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * The popup's height in pixels, or in dp when inDp; a negative size keeps the default.
     */
    public void setSize(int size, boolean inDp) {
        setHeight(inDp ? DimenUtil.dpToPx(getContext(), size) : size);
    }

    public void show(int position) {
        setGravity(position);
        show();
    }
}
