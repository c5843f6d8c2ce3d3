// Stand-in for com.facebook.login.LoginManager (Facebook SDK, served only as an AAR). Sign-in opens a
// stand-in screen through startActivityForResult (action "com.facebook.login.LOGIN", the asked
// permissions in the string list extra "permissions", request code
// CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()). The account is what that screen
// hands back to onActivityResult, which the app passes to its CallbackManager: a string extra
// "error" -> onError; RESULT_OK with string extras "access_token" and "user_id" (and "profile", the
// Graph "me" JSON the account answers with) -> that becomes the current AccessToken, onSuccess;
// RESULT_CANCELED -> onCancel; anything else -> onError.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.login.LOGIN")
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                (resultCode, data) -> onLoginResult(resultCode, data, callback));
    }

    private static boolean onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String error = data == null ? null : data.getStringExtra("error");
        String token = data == null ? null : data.getStringExtra("access_token");
        String userId = data == null ? null : data.getStringExtra("user_id");
        if (error != null) {
            callback.onError(new FacebookException(error));
        } else if (resultCode == Activity.RESULT_OK && token != null && userId != null) {
            AccessToken.setCurrentAccessToken(new AccessToken(userId, data.getStringExtra("profile")));
            callback.onSuccess(new LoginResult());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else {
            callback.onError(new FacebookException("Sign-in returned no access token"));
        }
        return true;
    }
}
