// Stand-in for com.google.android.gms.common.util.CollectionUtils (Google Play services base, served
// only as an AAR).
package com.google.android.gms.common.util;

import java.util.Collection;

public final class CollectionUtils {
    /** True for a null or empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
