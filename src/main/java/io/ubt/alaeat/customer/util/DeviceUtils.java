/*
 * Static helpers that read device and package facts: a device identifier, display density and
 * height, manifest meta-data such as the Maps API key, and the app's label, package name and
 * version name from PackageManager. When the lookup of the app's own package fails, the error is
 * logged or printed and the helper returns null instead of throwing.
 */
package io.ubt.alaeat.customer.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class DeviceUtils {
    /**
     * Permission check used by getDeviceId. From API 23 it calls Context.checkSelfPermission
     * through reflection and compares the returned integer, read through its string form, with
     * PERMISSION_GRANTED; any exception there leaves the answer false. Below API 23 it asks
     * PackageManager about this app's package.
     */
    private static boolean hasPermission(Context context, String permission) {
        boolean hasPermission = false;
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Class clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                Object result = method.invoke(context, permission);
                hasPermission = Integer.parseInt(result.toString()) == PackageManager.PERMISSION_GRANTED;
            } catch (Exception e) {

            }
        } else {
            PackageManager pm = context.getPackageManager();
            hasPermission = pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }

        return hasPermission;
    }

    /**
     * Loads the label through PackageManager, so a label given as a string resource comes back as
     * text. Returns null when the lookup fails.
     */
    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        String appName = null;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(
                    context.getPackageName(), 0);
            appName = packageInfo.applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException ex) {
            Logger.logException(ex.getMessage(), ex);
        }
        return appName;
    }

    /**
     * Prefers the telephony device id when READ_PHONE_STATE is granted below Android 10, which
     * refuses it to apps from then on; if that is empty, falls back to ANDROID_ID. Any exception is
     * logged and yields null.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String id = null;

            // On Android 10 and later the && stops at the SDK test, so the permission is never
            // checked there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && hasPermission(context, Manifest.permission.READ_PHONE_STATE) && (tm != null)) {
                id = tm.getDeviceId();
            }

            // isEmpty also covers null, so ANDROID_ID is used both when the telephony branch was
            // skipped and when it returned nothing.
            if (TextUtils.isEmpty(id)) {
                id = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            return id;
        } catch (Exception e) {
            Logger.logException(e.getMessage(), e);
        }

        return null;
    }

    /**
     * Display scale factor relative to 160 dpi, for example 2.0 on a 320 dpi screen.
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static String getGoogleApiKey(Context context) {
        return (String) getMetaData(context, "com.google.android.geo.API_KEY");
    }

    /**
     * Reads one meta-data entry from this app's manifest application block. An absent key gives
     * null. Only a missing package is caught, which prints the stack trace and also gives null.
     */
    public static Object getMetaData(Context context, String metaKey) {
        ApplicationInfo info;
        Object value = null;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            value = metaData.get(metaKey);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getPackageName(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = null;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(
                    context.getPackageName(), 0);
            packageName = packageInfo.packageName.toString();
        } catch (PackageManager.NameNotFoundException ex) {
            Logger.logException(ex.getMessage(), ex);
        }
        return packageName;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Returns the versionName from this app's PackageInfo, or null if the lookup throws
     * NameNotFoundException.
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            Logger.logException(ex.getMessage(), ex);
        }
        return versionName;
    }
}
