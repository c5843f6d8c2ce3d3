/*
 * Holds one lazily created object that implements the picture selector library's
 * CacheResourcesEngine. The constructor is private, so getInstance, which creates the object under
 * the class lock on first use, is the only way to obtain it; the class declares no other members.
 */
package io.ubt.alaeat.customer.component.picselect;

import com.luck.picture.lib.engine.CacheResourcesEngine;

public class InstanceHolder implements CacheResourcesEngine {
    private static InstanceHolder instance;

    private InstanceHolder() {
        // 私有化构造
    }

    public static InstanceHolder getInstance() {
        if (instance == null) {
            synchronized (InstanceHolder.class) {
                if (instance == null) {
                    instance = new InstanceHolder();
                }
            }
        }
        return instance;
    }
}
