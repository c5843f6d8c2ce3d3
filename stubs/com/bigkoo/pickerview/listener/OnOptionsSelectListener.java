// Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectListener (Android-PickerView, served
// only as an AAR): called on confirm with the chosen index of each column and the picker's view.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View view);
}
