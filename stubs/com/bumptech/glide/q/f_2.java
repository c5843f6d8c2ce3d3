// Stand-in for com.bumptech.glide.request.RequestOptions (Glide, served only as an AAR):
// f0(int) = placeholder(int).
package com.bumptech.glide.q;

public class f_2 extends a {

    public f_2 f0(int resourceId) {
        placeholder = resourceId;
        return this;
    }
}
