package io.ubt.alaeat.customer.jsbridge;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import io.ubt.alaeat.customer.activity.ABaseActivity;
import io.ubt.alaeat.customer.view.WebViewPage;

/** A generic web page screen and the calls its page makes on the bridges, as a page makes them. */
final class SdkPage {
    final ABaseActivity activity;
    final WebViewPage page;

    SdkPage() {
        activity = BridgeHost.page("/view/mine.html").get();
        page = BridgeHost.web(activity);
    }

    /** window.<bridge>.method(JSON.stringify({method, data, callBack})), then the main looper runs. */
    SdkPage call(String bridge, String method, Object data, String callBack) {
        BridgeHost.call(page, bridge, method, data, callBack);
        return this;
    }

    SdkPage sdk(String method, Object data, String callBack) {
        return call("sdk", method, data, callBack);
    }

    String lastJs() {
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    /** The argument the native side passed to the page's callback. */
    String lastArg() {
        String js = lastJs();
        return js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'));
    }

    Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }
}
