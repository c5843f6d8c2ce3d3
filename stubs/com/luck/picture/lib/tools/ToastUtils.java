// Stand-in for com.luck.picture.lib.tools.ToastUtils (PictureSelector, served only as an AAR):
// s(Context, text), a short toast.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    public static void s(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
