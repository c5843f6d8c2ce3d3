// Stand-in for com.bumptech.glide.load.engine.DiskCacheStrategy (Glide, served only as an AAR).
// The stand-in keeps no cache, so a strategy changes nothing.
package com.bumptech.glide.load.engine;

public class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();
}
