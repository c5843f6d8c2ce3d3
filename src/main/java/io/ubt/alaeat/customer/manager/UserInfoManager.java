/*
 * Stores the signed-in user as JSON under the userInfo key in PrefsStore and notifies registered
 * listeners on each save. getInstance builds a new manager on each call, yet the listener list is
 * static, so listeners registered through one instance hear saves made through any other. UserInfo
 * is the JSON-mapped record, and fromLoginResult builds it from a login response before
 * saveUserInfo persists it.
 */
package io.ubt.alaeat.customer.manager;

import android.content.Context;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.ubt.alaeat.customer.manager.analytics.AnalyticsManager;
import io.ubt.alaeat.customer.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class UserInfoManager {
    private Context context;
    static List<UserInfoListener> listeners = new ArrayList<>();

    public UserInfoManager(Context context) {
        this.context = context;
    }

    public static UserInfoManager getInstance(Context context) {
        return new UserInfoManager(context);
    }

    /**
     * Parses the stored JSON anew on each call, so changes to a returned object are not persisted
     * until it is passed to saveUserInfo. LoginNavigator.isLoggedIn treats a null result as logged
     * out.
     */
    public UserInfo getUserInfo() {
        String json = PrefsStore.getInstance().getString(context, "userInfo");
        return JSON.parseObject(json, UserInfo.class);
    }

    /**
     * Sets the analytics user id, then persists, then notifies. The argument must not be null,
     * since its id is read first.
     */
    public void saveUserInfo(UserInfo userInfo) {
        AnalyticsManager.getInstance().setUserId(userInfo.getId());
        PrefsStore.getInstance().putString(context, "userInfo", JSON.toJSONString(userInfo));
        notifyListeners(userInfo);
    }

    /**
     * Listeners are not notified when the user is cleared.
     */
    public void clearUserInfo() {
        PrefsStore.getInstance().remove(context, "userInfo");
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice on each save.
     */
    public void addListener(UserInfoListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(UserInfoListener listener) {
        if (listener != null) {
            // ArrayList.remove drops only the first matching entry.
            listeners.remove(listener);
        }
    }

    /**
     * Listeners must not add or remove listeners from inside the callback, because changing the
     * ArrayList during this loop throws ConcurrentModificationException.
     */
    private void notifyListeners(UserInfo userInfo) {
        for (UserInfoListener listener : listeners) {
            listener.onUserInfoChanged(userInfo);
        }
    }

    public interface UserInfoListener {
        void onUserInfoChanged(UserInfo userInfo);
    }


    @Keep
    public static class UserInfo {
        private String id;
        private String firstName;
        private String lastName;
        private String phone;
        private String email;
        private String authCode;
        private String sessionId;
        private String defaultPayMethod;
        private String memberCode;
        private String pointsBalance;
        private Integer isLogin;

        /**
         * Expects a member object in the login data. The session id and auth code come from
         * top-level keys and overwrite any values in member, and isLogin is set to 1.
         */
        public static UserInfo fromLoginResult(JSONObject data) {
            UserInfo userInfo = data.getObject("member", UserInfo.class);
            userInfo.setSessionId(data.getString("sessionId"));
            userInfo.setAuthCode(data.getString("authCode"));
            userInfo.setIsLogin(1);
            return userInfo;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getAuthCode() {
            return authCode;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getDefaultPayMethod() {
            return defaultPayMethod;
        }

        public void setDefaultPayMethod(String defaultPayMethod) {
            this.defaultPayMethod = defaultPayMethod;
        }

        public String getMemberCode() {
            return memberCode;
        }

        public void setMemberCode(String memberCode) {
            this.memberCode = memberCode;
        }

        public String getPointsBalance() {
            return pointsBalance;
        }

        public void setPointsBalance(String pointsBalance) {
            this.pointsBalance = pointsBalance;
        }

        public Integer getIsLogin() {
            return isLogin;
        }

        public void setIsLogin(Integer isLogin){
          this.isLogin = isLogin;
        }
    }
}
