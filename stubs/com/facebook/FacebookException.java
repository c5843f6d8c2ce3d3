// Stand-in for com.facebook.FacebookException (Facebook SDK, served only as an AAR): a failed
// sign-in.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
