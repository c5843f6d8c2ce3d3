/*
 * Opens the bundled login page in ABaseActivity with fixed extras, and answers whether a user is
 * logged in by reading the stored user through UserInfoManager.
 */
package io.ubt.alaeat.customer.manager;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.StringUtils;

import com.alibaba.fastjson.JSON;

import io.ubt.alaeat.customer.activity.ABaseActivity;

import java.util.Map;

public class LoginNavigator {

    public static void startLogin(Context context) {
        startLoginWithParams(context, null);
    }

    public static void startLoginWithParams(Context context, Map<String, String> params) {
        Intent intent = new Intent(context, ABaseActivity.class);
        intent.putExtra("defaultBgResId", 0);
        intent.putExtra("url", "file:///android_asset/page/view/login.html");
        intent.putExtra("leftBtnType", 0);
        intent.putExtra("animInIndex", 7);
        intent.putExtra("animOutIndex", 0);
        // Params are serialized into one JSON string, and the extra is left out entirely when none
        // are given.
        if (params != null) {
            intent.putExtra("params", JSON.toJSONString(params));
        }
        context.startActivity(intent);
    }

    public static boolean isLoggedIn(Context context) {
        UserInfoManager.UserInfo userInfo = UserInfoManager.getInstance(context).getUserInfo();
        // A stored user whose session id is null or empty counts as logged out.
        return userInfo != null && !StringUtils.isEmpty(userInfo.getSessionId());
    }

}
