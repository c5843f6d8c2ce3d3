package io.ubt.alaeat.customer.jsbridge;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import io.ubt.alaeat.customer.activity.ABaseActivity;
import io.ubt.alaeat.customer.view.WebViewPage;

import com.alaeat.customer.android.fujigongcha.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A generic web page screen and the calls its page makes on the bridges, as a page makes them. */
final class SdkPage {
    final ABaseActivity activity;
    final WebViewPage page;

    SdkPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ABaseActivity.class)
                .putExtra("url", "file:///android_asset/page/view/mine.html").putExtra("title", "Mine");
        activity = Robolectric.buildActivity(ABaseActivity.class, intent).setup().get();
        page = activity.findViewById(R.id.commonPage);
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
