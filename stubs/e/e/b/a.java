// Stand-in for com.contrarywind.interfaces.IPickerViewData (Android-PickerView, served only as an
// AAR), under its obfuscated name: a() = getPickerViewText, the label an option shows.
package e.e.b;

public interface a {
    String a();
}
