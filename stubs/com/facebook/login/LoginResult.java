// Stand-in for com.facebook.login.LoginResult (Facebook SDK, served only as an AAR): a successful
// sign-in; the account is then AccessToken.getCurrentAccessToken().
package com.facebook.login;

public class LoginResult {
    LoginResult() {
    }
}
