// Stand-in for com.luck.picture.lib.listener.OnItemClickListener (PictureSelector, served only as
// an AAR).
package com.luck.picture.lib.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
