// Stand-in for com.luck.picture.lib.listener.OnItemClickListener (PictureSelector, served only as
// an AAR): e(View, int) = onItemClick(view, position).
package com.luck.picture.lib.i1;

import android.view.View;

public interface f_2 {
    void e(View view, int position);
}
