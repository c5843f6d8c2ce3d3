/*
 * Reports the device model and the Android release string straight from android.os.Build.
 */
package io.ubt.alaeat.customer.util;

import android.os.Build;

public class BuildInfo {
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
