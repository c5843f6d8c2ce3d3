package io.ubt.alaeat.customer.util;

import android.view.View;

public class ClickDebounce {
    private static long lastClickTime;

    /**
     * Lets a click through only if the previous one let through was at least 500 ms ago.
     */
    public static View.OnClickListener wrapWithDebounce(View.OnClickListener listener) {
        return view -> {
            long now = System.currentTimeMillis();
            if (now - lastClickTime >= 500) {
                lastClickTime = now;
                listener.onClick(view);
            }
        };
    }
}
