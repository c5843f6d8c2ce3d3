// Stand-in for com.bumptech.glide.request.BaseRequestOptions (Glide, served only as an AAR): the
// options a request builder takes in RequestBuilder.apply; only the placeholder is kept.
package com.bumptech.glide.request;

public abstract class BaseRequestOptions {
    /** Placeholder drawable resource shown while loading and on failure; 0 for none. */
    public int placeholder;
}
