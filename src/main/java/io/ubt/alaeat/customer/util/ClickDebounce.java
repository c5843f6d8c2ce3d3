package io.ubt.alaeat.customer.util;

import android.view.View;

import io.ubt.alaeat.customer.view.PopupDialog;

public class ClickDebounce {

    /**
     * Lets a click through only if the previous one let through was at least 500 ms ago
     * (PopupDialog.isRapidClick).
     */
    public static View.OnClickListener wrapWithDebounce(View.OnClickListener listener) {
        return view -> {
            if (!PopupDialog.isRapidClick()) {
                listener.onClick(view);
            }
        };
    }
}
