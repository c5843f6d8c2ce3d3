// Stand-in for com.luck.picture.lib.tools.ToastUtils (PictureSelector, served only as an AAR):
// b(Context, text) = s, a short toast.
package com.luck.picture.lib.p1;

import android.content.Context;
import android.widget.Toast;

public final class n_2 {

    public static void b(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
