// Stand-in for com.bumptech.glide.load.engine.DiskCacheStrategy (Glide, served only as an AAR):
// a_4 = ALL. The stand-in keeps no cache, so a strategy changes nothing.
package com.bumptech.glide.load.o;

public class j_2 {
    public static final j_2 a_4 = new j_2();
}
