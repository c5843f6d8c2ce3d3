package io.ubt.alaeat.customer.jsbridge;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alaeat.customer.android.fujigongcha.R;
import com.alibaba.fastjson.JSONObject;

import backend.BackendServer;
import backend.BackendState;
import io.ubt.alaeat.customer.activity.ABaseActivity;
import io.ubt.alaeat.customer.activity.MainActivity;
import io.ubt.alaeat.customer.view.WebViewPage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** The screens whose pages call the bridges, and a page's call as it makes it. */
final class BridgeHost {
    private BridgeHost() {
    }

    /** The main screen on its home tab (the tab is kept across main screens), as the launcher opens it. */
    static ActivityController<MainActivity> main() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("url", "file:///android_asset/page/view/index.html");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main.get().findViewById(R.id.homeItem).performClick();
        return main;
    }

    /** A web page screen (ABaseActivity) as openPage starts it. */
    static ActivityController<ABaseActivity> page(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ABaseActivity.class)
                .putExtra("url", "file:///android_asset/page" + url).putExtra("title", "Page");
        return Robolectric.buildActivity(ABaseActivity.class, intent).setup();
    }

    static WebViewPage web(MainActivity activity) {
        return activity.findViewById(R.id.indexPage);
    }

    static WebViewPage web(ABaseActivity activity) {
        return activity.findViewById(R.id.commonPage);
    }

    /** window.<bridge>.method(JSON.stringify({method, data, callBack})), then the main looper runs. */
    static void call(WebViewPage page, String bridge, String method, Object data, String callBack) {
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
    }

    static String lastJs(WebViewPage page) {
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    /** One of the backend stand-in's state maps or lists (members, socialAccounts...). */
    @SuppressWarnings("unchecked")
    static <T> T held(BackendServer server, String name) throws ReflectiveOperationException {
        Field field = BackendState.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(server.getState());
    }
}
