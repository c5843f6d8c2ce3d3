// Stand-in for com.facebook.FacebookCallback (Facebook SDK, served only as an AAR): told how a
// sign-in ended.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
