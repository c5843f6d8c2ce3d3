// Stand-in for com.bumptech.glide.request.RequestOptions (Glide, served only as an AAR).
package com.bumptech.glide.request;

public class RequestOptions extends BaseRequestOptions {

    public RequestOptions placeholder(int resourceId) {
        placeholder = resourceId;
        return this;
    }
}
