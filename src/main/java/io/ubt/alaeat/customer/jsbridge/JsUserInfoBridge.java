/*
 * Receives JSON requests from page JavaScript that either save the logged-in user or clear them.
 * On save, the "data" string is parsed as a login result, turned into a UserInfo and stored, and
 * then the push token is uploaded. On clear, the stored user info is removed and the Facebook
 * login session is logged out. Any other method name is ignored.
 */
package io.ubt.alaeat.customer.jsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.login.LoginManager;

import io.ubt.alaeat.customer.manager.UserInfoManager;
import io.ubt.alaeat.customer.util.Logger;
import io.ubt.alaeat.customer.util.PushTokenManager;

public class JsUserInfoBridge {
    private Context context;

    public JsUserInfoBridge(Context context) {
        this.context = context;
    }

    private void clearUserInfo() {
        UserInfoManager.getInstance(this.context).clearUserInfo();
        LoginManager.getInstance().logOut();
    }

    /**
     * The push token upload runs only after the user info has been saved.
     */
    private void saveUserInfo(String info) {
        JSONObject loginResult = JSON.parseObject(info);
        UserInfoManager.UserInfo userInfo = UserInfoManager.UserInfo.fromLoginResult(loginResult);
        UserInfoManager.getInstance(context).saveUserInfo(userInfo);
        PushTokenManager.create(context).uploadPushToken();
    }

    @JavascriptInterface
    public void method(String jsonString) {
        Logger.log("receive js user invoke request::" + jsonString);
        JSONObject params = JSON.parseObject(jsonString);
        String method = params.getString("method");
        String data = params.getString("data");
        if (method.equals("saveUserInfo")) {
            saveUserInfo(data);
        } else if (method.equals("clearUserInfo")) {
            clearUserInfo();
        }
    }
}
