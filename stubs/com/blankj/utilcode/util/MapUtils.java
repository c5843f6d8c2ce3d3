// Stand-in for com.blankj.utilcode.util.MapUtils (Blankj AndroidUtilCode, served only
// as an AAR).
package com.blankj.utilcode.util;

import java.util.Map;

public class MapUtils {

    /** Null or without entries. */
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
