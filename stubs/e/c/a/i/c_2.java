// Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener (Android-PickerView,
// served only as an AAR): a(options1, options2, options3) = onOptionsSelectChanged, called as the
// user turns a column.
package e.c.a.i;

public interface c_2 {
    void a(int options1, int options2, int options3);
}
