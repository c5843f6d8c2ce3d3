// Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectListener (Android-PickerView, served
// only as an AAR). The code never names it (it passes a lambda to the builder), so it stands here
// under its real simple name, beside the other listener c_2: called on confirm with the chosen
// index of each column and the picker's view.
package e.c.a.i;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View view);
}
