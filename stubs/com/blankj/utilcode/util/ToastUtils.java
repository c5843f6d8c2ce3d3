// Stand-in for com.blankj.utilcode.util.ToastUtils (Blankj AndroidUtilCode, served only as an
// AAR): shows a short Toast in the running application, on the main thread.
package com.blankj.utilcode.util;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    public static void showShort(CharSequence text) {
        Runnable show = () -> Toast.makeText(ActivityThread.currentApplication(), text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
