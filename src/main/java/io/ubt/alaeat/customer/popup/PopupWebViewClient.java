/*
 * WebViewClient for popup pages. When a page finishes loading it hides the loading view and, after
 * a short delay, pushes default data and user data into the page. It then calls the page's
 * Global.init, passing the popup's params if there are any.
 */
package io.ubt.alaeat.customer.popup;

import android.os.Build;
import android.os.Handler;
import android.webkit.WebView;

import io.ubt.alaeat.customer.view.WebViewPage;

class PopupWebViewClient extends WebViewPage.PageWebViewClient {
    final BasePopupPage popupPage;

    PopupWebViewClient(BasePopupPage page) {
        // PageWebViewClient is an inner class of WebViewPage, so it is created against the given
        // page.
        page.super();

        this.popupPage = page;
    }

    private void loadInitScript() {
        this.popupPage.hideLoading();
        this.popupPage.pushDefaultData();
        this.popupPage.setUserDefaultData(this.popupPage.context);

        String params = this.popupPage.params;
        if (params != null && !params.equals("")) {
            // Each single quote is escaped with a backslash before the params text is placed as
            // the init argument, so it's becomes it\'s.
            params = params.replaceAll("'", "\\\\'");

            this.popupPage.evaluateJavascript("javascript:Global.init(" + params + ")", value -> {
            });
        } else {
            this.popupPage.evaluateJavascript("javascript:Global.init();", value -> {
            });
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.popupPage.hideLoading();

        // The delay is 100 ms, or 450 ms when Build.BRAND contains the string checked below. The
        // Handler uses the looper of the thread running this callback, so the init script runs on
        // that thread.
        int delayTime = 100;
        if (Build.BRAND.contains("Meizu")) {
            delayTime = 450;
        }

        // delay loading init script
        new Handler().postDelayed(() -> this.loadInitScript(), delayTime);
    }
}
