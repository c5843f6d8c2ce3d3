package io.ubt.alaeat.customer.util;

import android.util.Log;

/**
 * The app's log, over android.util.Log.
 */
public class Logger {
    private static final String TAG = "Logger";
    // android.util.Log drops what goes past about 4000 characters of one message.
    private static final int CHUNK = 4000;

    public static void log(String msg) {
        logChunked(TAG, msg);
    }

    /**
     * Logs msg in pieces short enough for android.util.Log, so long JSON texts arrive whole.
     */
    public static void logChunked(String tag, String msg) {
        String text = String.valueOf(msg);
        for (int i = 0; i < text.length(); i += CHUNK) {
            Log.d(tag, text.substring(i, Math.min(text.length(), i + CHUNK)));
        }
    }

    public static void logException(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
