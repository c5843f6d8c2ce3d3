/*
 * Keeps a static stack of popup pages keyed by their URL and params. open reuses a page with the
 * same key and moves it to the top, or creates one for the given style and pushes it. dismissTop
 * pops the top page and closes it. open returns the page but does not open or show it.
 */
package io.ubt.alaeat.customer.popup;

import android.app.Activity;

import io.ubt.alaeat.customer.activity.MainActivity;
import io.ubt.alaeat.customer.util.KeyEncoder;
import io.ubt.alaeat.customer.util.SessionState;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Stack;

public class PopupStack {
    /**
     * Static, so every caller shares one stack whatever instance it uses.
     */
    public static final Stack<Map.Entry<String, ? extends BasePopupPage>> stack = new Stack<>();
    private static PopupStack instance = null;

    protected PopupStack() {
    }

    public static PopupStack getInstance() {
        return instance == null ? instance = new PopupStack() : instance;
    }

    public void dismissTop() {
        if (PopupStack.stack.empty()) {
            return;
        }

        // Clears the loaded flag before the popped page is closed.
        SessionState.getInstance().setLoaded(false);

        PopupStack.stack.pop().getValue().close();
    }

    public synchronized BasePopupPage open(
            int popupStyle, Activity activity, String url, String params) {
        String key = buildKey(url, params);

        // Opening this page disarms MainActivity.backPressArmed.
        if (url.equals("/view/turntable.html")) {
            MainActivity.backPressArmed = false;
        }

        Map.Entry<String, ? extends BasePopupPage> entry = findEntry(key);
        if (entry == null) {
            entry = new AbstractMap.SimpleEntry<>(key, createPage(popupStyle, activity, url, params));
            PopupStack.stack.push(entry);
        } else {
            // Removing and pushing again moves an existing page to the top without making a new
            // one.
            PopupStack.stack.remove(entry);
            PopupStack.stack.push(entry);
        }

        return entry.getValue();
    }

    /**
     * Calculates key based on URL and DATA parameters.
     *
     * @param parts the parts joined into the key
     */
    protected String buildKey(String... parts) {
        // Parts are joined with no separator, so "ab"+"c" and "a"+"bc" give the same key, and a
        // null params part is appended as "null".
        if (parts == null || parts.length == 0) {
            return "";
        }

        StringBuilder items = new StringBuilder();
        for (String part : parts) {
            items.append(part);
        }

        return KeyEncoder.encode(items.toString());
    }

    /**
     * Style 2 makes a DialogPopupPage, 3 a FragmentPopupPage, and any other value a BasePopupPage.
     */
    protected BasePopupPage createPage(int style, Activity context, String url, String params) {
        switch (style) {
            case 2:
                return new DialogPopupPage(context, url, params);
            case 3:
                return new FragmentPopupPage(context, url, params);
            default:
                return new BasePopupPage(context, url, params);
        }
    }

    /**
     * Scans from the bottom of the stack and returns the first entry with an equal key, or null.
     */
    protected Map.Entry<String, ? extends BasePopupPage> findEntry(String key) {
        for (Map.Entry<String, ? extends BasePopupPage> entry : PopupStack.stack) {
            if (entry.getKey().equals(key)) {
                return entry;
            }
        }
        return null;
    }
}
