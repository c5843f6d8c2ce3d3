package io.ubt.alaeat.customer.jsbridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alaeat.customer.android.fujigongcha.R;
import com.alibaba.fastjson.JSONObject;

import io.ubt.alaeat.customer.AppTestBase;
import io.ubt.alaeat.customer.activity.MainActivity;
import io.ubt.alaeat.customer.view.WebViewPage;

/** A screen's web page and the calls it makes on the bridges, as a page makes them. */
final class SdkPage {
    final Activity activity;
    final WebViewPage page;

    /** The page of the main screen or of a web page screen. */
    SdkPage(Activity activity) {
        this(activity, activity.findViewById(activity instanceof MainActivity ? R.id.indexPage : R.id.commonPage));
    }

    /** A page over the screen's own, such as a present page. */
    SdkPage(Activity activity, WebViewPage page) {
        this.activity = activity;
        this.page = page;
    }

    /** A generic web page screen. */
    SdkPage() {
        this(AppTestBase.page("/view/mine.html").get());
    }

    /** window.<bridge>.method(JSON.stringify({method, data, callBack})), then the main looper runs. */
    SdkPage call(String bridge, String method, Object data, String callBack) {
        JSONObject input = new JSONObject();
        input.put("method", method);
        input.put("data", data);
        input.put("callBack", callBack);
        Object target = shadowOf(page).getJavascriptInterface(bridge);
        if (target instanceof JsBridge) {
            ((JsBridge) target).method(input.toJSONString());
        } else if (target instanceof JsUserInfoBridge) {
            ((JsUserInfoBridge) target).method(input.toJSONString());
        } else {
            ((JsStorageBridge) target).method(input.toJSONString());
        }
        shadowOf(Looper.getMainLooper()).idle();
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
