// Stand-in for com.blankj.utilcode.util.MapUtils under its obfuscated name (Blankj
// AndroidUtilCode, served only as an AAR).
package com.blankj.utilcode.util;

import java.util.Map;

public class k_2 {

    /** isEmpty: null or without entries. */
    public static boolean a(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
