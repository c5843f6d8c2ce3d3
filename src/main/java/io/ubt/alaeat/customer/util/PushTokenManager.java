package io.ubt.alaeat.customer.util;

import android.content.Context;
import android.text.TextUtils;

import io.ubt.alaeat.customer.api.CustomerApi;
import io.ubt.alaeat.customer.manager.UserInfoManager;

/**
 * Keeps the Firebase push token in prefs ("pushToken") and uploads it for the logged-in member.
 */
public class PushTokenManager {
    private final Context context;

    private PushTokenManager(Context context) {
        this.context = context;
    }

    public static PushTokenManager create(Context context) {
        return new PushTokenManager(context);
    }

    public void setPushToken(String token) {
        PrefsStore.getInstance().putString(context, "pushToken", token);
        uploadPushToken();
    }

    /**
     * Does nothing while no member is logged in or no token has arrived yet.
     */
    public void uploadPushToken() {
        String token = PrefsStore.getInstance().getString(context, "pushToken");
        UserInfoManager.UserInfo userInfo = UserInfoManager.getInstance(context).getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(token)) {
            return;
        }
        CustomerApi.getInstance().uploadFirebaseToken(context, Long.valueOf(userInfo.getId()), token, null);
    }
}
