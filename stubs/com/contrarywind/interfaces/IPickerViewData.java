// Stand-in for com.contrarywind.interfaces.IPickerViewData (Android-PickerView, served only as an
// AAR): the label an option shows.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
