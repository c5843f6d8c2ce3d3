package io.ubt.alaeat.customer.util;

import android.text.Html;

public class TextFormatter {

    /**
     * Announcement texts may carry HTML markup; it is rendered as styled text.
     */
    public static CharSequence format(String text) {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }
}
