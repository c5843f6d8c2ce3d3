// Stand-in for com.facebook.FacebookRequestError (Facebook SDK, served only as an AAR): why a Graph
// request failed.
package com.facebook;

public class FacebookRequestError {
    final String message;

    FacebookRequestError(String message) {
        this.message = message;
    }
}
