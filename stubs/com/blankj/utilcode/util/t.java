// Stand-in for com.blankj.utilcode.util.StringUtils under its obfuscated name (Blankj
// AndroidUtilCode, served only as an AAR).
package com.blankj.utilcode.util;

public class t {

    /** isEmpty: null or of length 0. */
    public static boolean a(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
